// Stand-in for Minecraft's DataComponentMap: only the empty prototype.
package net.minecraft.core.component;

public interface DataComponentMap {
    DataComponentMap EMPTY = new DataComponentMap() {
    };
}
