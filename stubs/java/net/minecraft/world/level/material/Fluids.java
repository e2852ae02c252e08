// Stand-in for Minecraft's Fluids: empty, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Items;

public final class Fluids {

    public static final Fluid EMPTY = new Fluid("empty", () -> Items.AIR);
    public static final Fluid WATER = new Fluid("water", () -> Items.WATER_BUCKET);
    public static final Fluid LAVA = new Fluid("lava", () -> Items.LAVA_BUCKET);

    private Fluids() {}
}
