// Stand-in for Fabric API's FluidStorage: the item lookup, with storages for the vanilla buckets.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

public final class FluidStorage {

    public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM = new ItemApiLookup<>();

    static {
        // Only three bucket items get a provider here; Fabric API also covers other bucket items
        // and water bottles.
        ITEM.registerForItems((stack, context) -> new BucketStorage(context, FluidVariant.blank()), Items.BUCKET);
        ITEM.registerForItems((stack, context) -> new BucketStorage(context, FluidVariant.of(Fluids.WATER)), Items.WATER_BUCKET);
        ITEM.registerForItems((stack, context) -> new BucketStorage(context, FluidVariant.of(Fluids.LAVA)), Items.LAVA_BUCKET);
    }

    private FluidStorage() {}
}
