package com.lowdragmc.lowdraglib2.compat.transfer;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * An item type plus its data component patch, without an amount. Convertible to and from
 * {@link ItemStack} and Fabric Transfer's {@code ItemVariant}.
 */
public record ItemResource(Item item, DataComponentPatch components) {
    /**
     * Items.AIR marks the empty resource. of() maps empty stacks, AIR and blank variants to this
     * instance.
     */
    public static final ItemResource EMPTY = new ItemResource(Items.AIR, DataComponentPatch.EMPTY);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem(), stack.getComponentsPatch());
    }

    public static ItemResource of(Item item) {
        return item == Items.AIR ? EMPTY : new ItemResource(item, DataComponentPatch.EMPTY);
    }

    public static ItemResource of(ItemVariant variant) {
        return variant.isBlank() ? EMPTY : new ItemResource(variant.getItem(), variant.getComponentsPatch());
    }

    /**
     * Emptiness depends on the item alone; components are ignored.
     */
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    /** Converts this resource with the given amount to an {@link ItemStack}. */
    public ItemStack toStack(int amount) {
        // An empty resource or a non-positive amount gives ItemStack.EMPTY.
        if (isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        var stack = new ItemStack(item, amount);
        stack.applyComponents(components);
        return stack;
    }

    /**
     * A single-item stack, used to query item properties such as max stack size.
     */
    public ItemStack toStack() {
        return toStack(1);
    }

    /** Whether {@code stack} is this resource (item + components), irrespective of amount. */
    public boolean matches(ItemStack stack) {
        // Requires the component patch to be exactly equal. An empty stack never matches, not even
        // for EMPTY.
        return !stack.isEmpty() && stack.getItem() == item && stack.getComponentsPatch().equals(components);
    }

    public ItemVariant toVariant() {
        return isEmpty() ? ItemVariant.blank() : ItemVariant.of(item, components);
    }
}
