// Stand-in for Minecraft's DeltaTracker: the part of a tick that has passed at this frame.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {

    DeltaTracker ZERO = ignoreFrozenGame -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
