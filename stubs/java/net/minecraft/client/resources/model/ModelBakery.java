// Stand-in for Minecraft's ModelBakery: bakes no models.
package net.minecraft.client.resources.model;

public class ModelBakery {
}
