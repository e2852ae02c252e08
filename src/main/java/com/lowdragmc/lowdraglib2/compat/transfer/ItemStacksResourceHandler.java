/*
 * Holds a fixed number of item slots and takes part in Fabric transactions. insert and extract
 * call updateSnapshots before replacing a slot's stack, and an aborted transaction writes the
 * copied stacks back. Each slot's capacity is the smaller of getSlotLimit and the item's maximum
 * stack size. set changes a slot without a snapshot, and onContentsChanged is an empty hook that
 * runs after each insert, extract and set.
 */
package com.lowdragmc.lowdraglib2.compat.transfer;

import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * A snapshot-aware {@link ResourceHandler} for items, backed by one {@link ItemStack} per slot.
 * Changes made through {@link #insert} and {@link #extract} are rolled back with the transaction.
 */
public class ItemStacksResourceHandler extends SnapshotParticipant<ItemStack[]> implements ResourceHandler<ItemResource> {
    protected final NonNullList<ItemStack> stacks;

    public ItemStacksResourceHandler(int size) {
        // A fixed-size list filled with ItemStack.EMPTY, so slots are never null and can be
        // replaced but not added or removed.
        this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public ItemStack getStackInSlot(int index) {
        return stacks.get(index);
    }

    /** Overwrites a slot's contents in one step (bypasses per-slot capacity). */
    public void set(int index, ItemResource resource, int amount) {
        this.stacks.set(index, resource.toStack(amount));
        this.onContentsChanged(index);
    }

    /** Fires whenever a slot's contents change (insert/extract/set). */
    protected void onContentsChanged(int index) {

    }

    protected int getSlotLimit(int index) {
        // Overridable per-slot ceiling; the item's own maximum stack size can lower it further.
        return 64;
    }

    // region ResourceHandler

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.get(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks.get(index).getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        // An empty resource has no stack size, so only the slot limit applies; e.g. an item that
        // stacks to 16, in a slot limited to 64, gets capacity 16.
        return resource.isEmpty() ? getSlotLimit(index) : Math.min(getSlotLimit(index), resource.toStack().getMaxStackSize());
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        return true;
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, Transaction transaction) {
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource)) {
            return 0;
        }
        var current = stacks.get(index);
        if (!current.isEmpty() && !resource.matches(current)) {
            return 0;
        }

        // Continuing that example, with 10 stored and 20 offered, min(16 - 10, 20) = 6 are
        // inserted.
        int inserted = Math.min((int) this.getCapacityAsLong(index, resource) - current.getCount(), amount);
        if (inserted <= 0) {
            return 0;
        }

        updateSnapshots(transaction.context());
        this.stacks.set(index, resource.toStack(current.getCount() + inserted));
        this.onContentsChanged(index);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, Transaction transaction) {
        var current = stacks.get(index);
        if (current.isEmpty() || amount <= 0 || !resource.matches(current)) {
            return 0;
        }

        int extracted = Math.min(current.getCount(), amount);
        updateSnapshots(transaction.context());
        // Removing the whole count empties the slot; otherwise a copy with the reduced count
        // replaces it and the old stack object is left untouched.
        this.stacks.set(index, extracted == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - extracted));
        this.onContentsChanged(index);
        return extracted;
    }

    // endregion
    // region Snapshots

    @Override
    protected ItemStack[] createSnapshot() {
        var copy = new ItemStack[stacks.size()];
        for (int i = 0; i < copy.length; i++) {
            // Copies so that later changes to a slot's stack cannot alter the saved state.
            copy[i] = stacks.get(i).copy();
        }
        return copy;
    }

    @Override
    protected void readSnapshot(ItemStack[] snapshot) {
        for (int i = 0; i < snapshot.length; i++) {
            // Writes back slot by slot; onContentsChanged is not called for restored slots.
            stacks.set(i, snapshot[i]);
        }
    }

    // endregion
}
