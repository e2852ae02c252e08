// Stand-in for Minecraft's Fluid: a name and the bucket item that holds it.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class Fluid {

    private final String name;
    private final Supplier<Item> bucket;

    public Fluid(String name, Supplier<Item> bucket) {
        this.name = name;
        this.bucket = bucket;
    }

    public Item getBucket() {
        return bucket.get();
    }

    @Override
    public String toString() {
        return name;
    }
}
