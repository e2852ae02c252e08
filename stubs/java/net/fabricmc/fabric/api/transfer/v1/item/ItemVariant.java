// Stand-in for Fabric API's ItemVariant: an item with its components, without an amount.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Unlike Fabric, where ItemVariant is an interface, this record's public constructor can make
 * variants without going through of().
 */
public record ItemVariant(Item item, DataComponentPatch components) {

    private static final ItemVariant BLANK = new ItemVariant(Items.AIR, DataComponentPatch.EMPTY);

    public static ItemVariant blank() {
        return BLANK;
    }

    public static ItemVariant of(Item item) {
        return of(item, DataComponentPatch.EMPTY);
    }

    public static ItemVariant of(Item item, DataComponentPatch components) {
        return item == Items.AIR ? BLANK : new ItemVariant(item, components);
    }

    public boolean isBlank() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }

    public ItemStack toStack(int count) {
        if (isBlank()) {
            return ItemStack.EMPTY;
        }
        var stack = new ItemStack(item, count);
        stack.applyComponents(components);
        return stack;
    }
}
