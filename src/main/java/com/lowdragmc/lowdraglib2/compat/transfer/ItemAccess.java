/*
 * Finds a fluid storage on an item through a Fabric container item context, built here from the
 * stack on a player's cursor in a menu, and presents it as a ResourceHandler. StorageHandler
 * re-reads the storage's views on every call and converts amounts between millibuckets and the
 * storage's units with FluidType. It sends inserts and extracts to the whole storage inside the
 * caller's transaction.
 */
package com.lowdragmc.lowdraglib2.compat.transfer;

import com.lowdragmc.lowdraglib2.compat.fluids.FluidType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

/**
 * Access to the storages of an item resolved from a container item context, such as the stack
 * carried on a player's cursor.
 */
public final class ItemAccess {
    private final ContainerItemContext context;

    private ItemAccess(ContainerItemContext context) {
        this.context = context;
    }

    public static ItemAccess forPlayerCursor(Player player, AbstractContainerMenu menu) {
        return new ItemAccess(ContainerItemContext.ofPlayerCursor(player, menu));
    }

    /** Fluid handler view of the carried stack (e.g. a bucket), if its item exposes {@link FluidStorage#ITEM}. */
    @Nullable
    public ResourceHandler<FluidResource> fluidHandler() {
        var storage = context.find(FluidStorage.ITEM);
        // Null when the item exposes no fluid storage.
        return storage == null ? null : new StorageHandler(storage);
    }

    /** Adapts a Fabric {@link Storage} (views enumerated per call -- storages are live) to {@link ResourceHandler}. */
    private record StorageHandler(Storage<FluidVariant> storage) implements ResourceHandler<FluidResource> {

        /**
         * Views are collected on each call rather than cached, so each call sees the storage's
         * current contents.
         */
        private List<StorageView<FluidVariant>> views() {
            var list = new ArrayList<StorageView<FluidVariant>>();
            for (var view : storage) {
                list.add(view);
            }
            return list;
        }

        @Override
        public int size() {
            // Reports at least one slot so a storage with no views can still be offered an insert
            // at index 0.
            return Math.max(1, views().size());
        }

        @Override
        public FluidResource getResource(int index) {
            var views = views();
            // Indices past the current views read as empty, with zero amount and capacity, instead
            // of throwing.
            return index < views.size() ? FluidResource.of(views.get(index).getResource()) : FluidResource.EMPTY;
        }

        @Override
        public long getAmountAsLong(int index) {
            var views = views();
            return index < views.size() ? FluidType.toMillibuckets(views.get(index).getAmount()) : 0;
        }

        @Override
        public long getCapacityAsLong(int index, FluidResource resource) {
            var views = views();
            return index < views.size() ? FluidType.toMillibuckets(views.get(index).getCapacity()) : 0;
        }

        @Override
        public boolean isValid(int index, FluidResource resource) {
            // Ignores index and resource and reports only whether the storage accepts insertion at
            // all.
            return storage.supportsInsertion();
        }

        @Override
        public int insert(int index, FluidResource resource, int amount, Transaction transaction) {
            if (resource.isEmpty() || amount <= 0) {
                return 0;
            }
            // The index is ignored, so every slot index reaches the same storage; the amount goes
            // in through toDroplets and the amount moved comes back through toMillibuckets.
            return FluidType.toMillibuckets(storage.insert(resource.toVariant(),
                    FluidType.toDroplets(amount), transaction.context()));
        }

        @Override
        public int extract(int index, FluidResource resource, int amount, Transaction transaction) {
            if (resource.isEmpty() || amount <= 0) {
                return 0;
            }
            return FluidType.toMillibuckets(storage.extract(resource.toVariant(),
                    FluidType.toDroplets(amount), transaction.context()));
        }
    }
}
