// Stand-in for Minecraft's Player: nothing of it is called.
package net.minecraft.world.entity.player;

public class Player {
}
