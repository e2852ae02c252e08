// Stand-in for Minecraft's Items: air, the buckets, a 16-stack and a 64-stack item.
package net.minecraft.world.item;

public final class Items {

    public static final Item AIR = new Item("air", 64);
    public static final Item BUCKET = new Item("bucket", 16);
    public static final Item WATER_BUCKET = new Item("water_bucket", 1);
    public static final Item LAVA_BUCKET = new Item("lava_bucket", 1);
    public static final Item ENDER_PEARL = new Item("ender_pearl", 16);
    public static final Item STONE = new Item("stone", 64);

    private Items() {}
}
