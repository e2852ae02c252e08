// Stand-in for Fabric API's bucket storages: an empty bucket takes exactly one bucket of a fluid that
// has a bucket item and becomes that item; a full one gives its bucket and becomes empty.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.Items;

final class BucketStorage implements Storage<FluidVariant>, StorageView<FluidVariant> {

    private static final long BUCKET = 81000;

    private final ContainerItemContext context;
    /**
     * This value is set at creation and never checked again against the cursor, whereas Fabric
     * API's bucket storages check the context's current item on each call.
     */
    private final FluidVariant contained;

    BucketStorage(ContainerItemContext context, FluidVariant contained) {
        this.context = context;
        this.contained = contained;
    }

    @Override
    public boolean supportsInsertion() {
        return contained.isBlank();
    }

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        var full = resource.getFluid().getBucket();
        // A negative amount or a blank resource gives 0 here, whereas Fabric API throws
        // IllegalArgumentException for either.
        if (!contained.isBlank() || maxAmount < BUCKET || full == Items.AIR || !resource.getComponentsPatch().isEmpty()) {
            return 0;
        }
        return context.exchange(ItemVariant.of(full), 1, transaction) == 1 ? BUCKET : 0;
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        if (contained.isBlank() || !contained.equals(resource) || maxAmount < BUCKET) {
            return 0;
        }
        return context.exchange(ItemVariant.of(Items.BUCKET), 1, transaction) == 1 ? BUCKET : 0;
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return contained.isBlank() ? Collections.emptyIterator() : List.<StorageView<FluidVariant>>of(this).iterator();
    }

    @Override
    public FluidVariant getResource() {
        return contained;
    }

    @Override
    public long getAmount() {
        return BUCKET;
    }

    @Override
    public long getCapacity() {
        return BUCKET;
    }
}
