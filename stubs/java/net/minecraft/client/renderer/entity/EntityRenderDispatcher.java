// Stand-in for Minecraft's EntityRenderDispatcher: nothing of it is called.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
}
