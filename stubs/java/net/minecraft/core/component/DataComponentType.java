// Stand-in for Minecraft's DataComponentType: a named kind of component holding a T.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
