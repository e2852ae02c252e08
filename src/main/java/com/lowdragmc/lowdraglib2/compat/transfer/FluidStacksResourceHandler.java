/*
 * Holds a fixed number of fluid slots that share one capacity and takes part in Fabric
 * transactions. insert and extract call updateSnapshots before replacing a slot's stack, so an
 * aborted transaction restores the copied array. set, and direct edits to the stack from
 * getFluidInTank, change slots without a snapshot. onContentsChanged is an empty hook that runs
 * after every insert, extract and set.
 */
package com.lowdragmc.lowdraglib2.compat.transfer;

import com.lowdragmc.lowdraglib2.compat.fluids.FluidStack;

import java.util.Arrays;

import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

/**
 * A snapshot-aware {@link ResourceHandler} for fluids, backed by one {@link FluidStack} per slot.
 * Capacity is a single per-handler value rather than per-slot.
 */
public class FluidStacksResourceHandler extends SnapshotParticipant<FluidStack[]> implements ResourceHandler<FluidResource> {
    protected final FluidStack[] stacks;
    protected final int capacity;

    public FluidStacksResourceHandler(int size, int capacity) {
        this.stacks = new FluidStack[size];
        // Slots start as FluidStack.EMPTY, never null, because every method reads a slot's stack
        // without a null check.
        Arrays.fill(stacks, FluidStack.EMPTY);
        this.capacity = capacity;
    }

    /**
     * Returns the backing {@link FluidStack} for the given {@code index} directly, so in-place
     * amount edits reflect the slot immediately without an explicit {@link #set}.
     */
    public FluidStack getFluidInTank(int index) {
        return stacks[index];
    }

    /** Overwrites a slot's fluid and amount in one step (bypasses capacity). */
    public void set(int index, FluidResource resource, int amount) {
        this.stacks[index] = resource.toStack(amount);
        onContentsChanged(index);
    }

    protected void onContentsChanged(int index) {

    }

    // region ResourceHandler

    @Override
    public int size() {
        return stacks.length;
    }

    @Override
    public FluidResource getResource(int index) {
        return FluidResource.of(stacks[index]);
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks[index].getAmount();
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        // One capacity applies to every slot and every resource.
        return capacity;
    }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, Transaction transaction) {
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource)) {
            return 0;
        }
        var current = stacks[index];
        // The resource is compared as a one-unit stack, so only fluid and components count; an
        // occupied slot accepts only its own fluid.
        if (!current.isEmpty() && !FluidStack.isSameFluidSameComponents(current, resource.toStack(1))) {
            return 0;
        }

        // Room left is capacity minus the stored amount, e.g. capacity 1000, stored 700 and
        // request 500 give 300; a full slot gives zero and nothing changes.
        int inserted = Math.min(this.capacity - current.getAmount(), amount);
        if (inserted <= 0) {
            return 0;
        }

        // The snapshot is taken before the slot changes so that aborting restores the prior
        // contents.
        updateSnapshots(transaction.context());
        this.stacks[index] = resource.toStack(current.getAmount() + inserted);
        this.onContentsChanged(index);
        return inserted;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, Transaction transaction) {
        var current = stacks[index];
        if (current.isEmpty() || amount <= 0 || !FluidStack.isSameFluidSameComponents(current, resource.toStack(1))) {
            return 0;
        }

        int extracted = Math.min(current.getAmount(), amount);
        updateSnapshots(transaction.context());
        // Taking everything empties the slot, e.g. 300 stored and 500 requested extracts 300 and
        // leaves EMPTY; otherwise a new stack holds the rest.
        this.stacks[index] = extracted == current.getAmount() ? FluidStack.EMPTY :
                current.copyWithAmount(current.getAmount() - extracted);
        this.onContentsChanged(index);
        return extracted;
    }

    // endregion
    // region Snapshots

    @Override
    protected FluidStack[] createSnapshot() {
        var copy = new FluidStack[stacks.length];
        for (int i = 0; i < copy.length; i++) {
            // Each stack is copied so the snapshot shares no stack objects with the slots.
            copy[i] = stacks[i].copy();
        }
        return copy;
    }

    @Override
    protected void readSnapshot(FluidStack[] snapshot) {
        // Restores in place because the array field is final; onContentsChanged is not called for
        // restored slots.
        System.arraycopy(snapshot, 0, stacks, 0, snapshot.length);
    }

    // endregion
}
