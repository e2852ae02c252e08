// Stand-in for Minecraft's AtlasManager: nothing of it is called.
package net.minecraft.client.resources.model.sprite;

public class AtlasManager {
}
