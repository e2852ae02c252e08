/*
 * Tests the transfer layer: item slot and fluid tank handlers, conversions between resources,
 * stacks and Fabric variants, ranged views, and buckets carried on a player's cursor. Every change
 * runs inside a Transaction. A try block that ends in commit keeps its changes, and one that ends
 * without it has them undone when the transaction closes. Item amounts are counts and fluid
 * amounts are millibuckets.
 */
package com.lowdragmc.lowdraglib2.compat.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lowdragmc.lowdraglib2.compat.fluids.FluidStack;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

class TransferTest {

    private static final ItemResource STONE = ItemResource.of(Items.STONE);
    private static final FluidResource WATER = FluidResource.of(Fluids.WATER);
    /**
     * A patch that sets a custom name, giving resources that differ from plain ones only in
     * components.
     */
    private static final DataComponentPatch NAMED = DataComponentPatch.builder()
            .set(DataComponents.CUSTOM_NAME, Component.literal("named")).build();

    @Test
    void itemSlotsInsertAndExtractPerSlotAndSlotBlind() {
        var handler = new ItemStacksResourceHandler(3);
        try (var transaction = Transaction.open()) {
            // Per-slot insertion puts 40 stone in slot 1.
            assertEquals(40, handler.insert(1, STONE, 40, transaction));
            assertEquals(100, handler.insert(STONE, 100, transaction));
            // The 100 split as 24 into slot 1, 64 into slot 0 and 12 into slot 2. The 30 extracted
            // all come from slot 0, leaving 34.
            assertEquals(30, handler.extract(STONE, 30, transaction));
            transaction.commit();
        }
        // slot 1 was filled to 64 first, so slot-blind insertion spilled into slots 0 and 2
        assertEquals(34, handler.getAmountAsLong(0));
        assertEquals(64, handler.getAmountAsLong(1));
        assertEquals(12, handler.getAmountAsLong(2));
        assertEquals(STONE, handler.getResource(1));
    }

    @Test
    void capacityIsTheSmallerOfSlotLimitAndMaxStackSize() {
        var handler = new ItemStacksResourceHandler(1);
        var pearl = ItemResource.of(Items.ENDER_PEARL);
        // Ender pearls stack to 16, below the slot limit of 64; an empty resource gets the full
        // 64.
        assertEquals(16, handler.getCapacityAsLong(0, pearl));
        assertEquals(64, handler.getCapacityAsLong(0, ItemResource.EMPTY));
        try (var transaction = Transaction.open()) {
            // 16 of the 20 pearls fit, so the next one is refused; with no commit, both insertions
            // are undone.
            assertEquals(16, handler.insert(0, pearl, 20, transaction));
            assertEquals(0, handler.insert(0, pearl, 1, transaction));
        }
    }

    @Test
    void aDifferentComponentPatchNeitherInsertsNorExtracts() {
        var handler = new ItemStacksResourceHandler(1);
        var named = new ItemResource(Items.STONE, NAMED);
        handler.set(0, named, 10);
        try (var transaction = Transaction.open()) {
            // Plain stone matches the named stack neither way, because the component patches
            // differ.
            assertEquals(0, handler.insert(0, STONE, 5, transaction));
            assertEquals(0, handler.extract(0, STONE, 5, transaction));
            assertEquals(5, handler.extract(0, named, 5, transaction));
            transaction.commit();
        }
        // 5 of the 10 named stone remain, and the stack keeps its custom name.
        assertEquals(NAMED, handler.getStackInSlot(0).getComponentsPatch());
        assertEquals(5, handler.getAmountAsInt(0));
    }

    @Test
    void abortRestoresTheSlotsAndCommitKeepsThem() {
        var handler = new ItemStacksResourceHandler(2);
        handler.set(0, STONE, 10);
        try (var transaction = Transaction.open()) {
            handler.extract(0, STONE, 10, transaction);
            handler.insert(1, STONE, 5, transaction);
        }
        // Without commit the extraction and insertion are both undone: slot 0 has its 10 again and
        // slot 1 holds ItemStack.EMPTY itself.
        assertEquals(10, handler.getAmountAsLong(0));
        assertSame(ItemStack.EMPTY, handler.getStackInSlot(1));

        try (var transaction = Transaction.open()) {
            handler.extract(0, STONE, 10, transaction);
            transaction.commit();
        }
        // An emptied slot holds the ItemStack.EMPTY instance, not a zero-count stack.
        assertSame(ItemStack.EMPTY, handler.getStackInSlot(0));
    }

    @Test
    void resourcesConvertToAndFromStacksAndVariants() {
        var named = new ItemResource(Items.STONE, NAMED);
        var stack = named.toStack(3);
        assertEquals(3, stack.getCount());
        // Components survive the round trips through ItemStack and through the Fabric variant.
        assertEquals(named, ItemResource.of(stack));
        assertEquals(named, ItemResource.of(named.toVariant()));
        assertSame(ItemResource.EMPTY, ItemResource.of(ItemStack.EMPTY));
        // An empty stack maps to ItemResource.EMPTY, and a count of 0 gives ItemStack.EMPTY
        // itself.
        assertSame(ItemStack.EMPTY, named.toStack(0));

        var namedWater = new FluidResource(Fluids.WATER, NAMED);
        var fluid = namedWater.toStack(250);
        assertEquals(250, fluid.getAmount());
        // The named water keeps its patch through a 250 mB FluidStack and through its variant.
        assertEquals(namedWater, FluidResource.of(fluid));
        assertEquals(namedWater, FluidResource.of(namedWater.toVariant()));
        // The empty fluid's variant maps back to the FluidResource.EMPTY instance, and 0 mB of
        // water gives FluidStack.EMPTY.
        assertSame(FluidResource.EMPTY, FluidResource.of(FluidResource.EMPTY.toVariant()));
        assertSame(FluidStack.EMPTY, WATER.toStack(0));
    }

    @Test
    void fluidTanksShareOneCapacityAndRollBack() {
        // Two tanks, each with the same 1000 mB limit.
        var tanks = new FluidStacksResourceHandler(2, 1000);
        try (var transaction = Transaction.open()) {
            // Of the 1500 mB offered, tank 0 takes 1000.
            assertEquals(1000, tanks.insert(0, WATER, 1500, transaction));
            // Tank 0 is already full of water, so no lava goes in.
            assertEquals(0, tanks.insert(0, FluidResource.of(Fluids.LAVA), 100, transaction));
            assertEquals(500, tanks.insert(1, WATER, 500, transaction));
            // The 1200 mB are taken from any tanks: all 1000 from tank 0, then 200 from tank 1,
            // leaving 300.
            assertEquals(1200, tanks.extract(WATER, 1200, transaction));
            transaction.commit();
        }
        // A drained tank holds the FluidStack.EMPTY instance.
        assertSame(FluidStack.EMPTY, tanks.getFluidInTank(0));
        assertEquals(300, tanks.getAmountAsLong(1));

        try (var transaction = Transaction.open()) {
            tanks.extract(1, WATER, 300, transaction);
        }
        // The uncommitted extraction is undone, so tank 1 still holds 300 mB of water.
        assertEquals(300, tanks.getAmountAsLong(1));
        assertEquals(WATER, tanks.getResource(1));
    }

    @Test
    void aRangedHandlerStartsAtItsFrom() {
        var handler = new ItemStacksResourceHandler(5);
        // The view covers handler slots 2 and 3, from included and the upper bound excluded, so it
        // has two slots.
        var ranged = RangedResourceHandler.of(handler, 2, 4);
        assertEquals(2, ranged.size());
        try (var transaction = Transaction.open()) {
            // The 70 stone fill view slot 0, which is handler slot 2, to 64 and put 6 in view slot
            // 1, which is handler slot 3.
            assertEquals(70, ranged.insert(STONE, 70, transaction));
            transaction.commit();
        }
        assertEquals(64, handler.getAmountAsLong(2));
        assertEquals(6, handler.getAmountAsLong(3));
        assertEquals(0, handler.getAmountAsLong(1));
        // Handler slot 1, outside the view, stays empty.
        assertEquals(6, ranged.getAmountAsLong(1));
    }

    @Test
    void aWaterBucketOnTheCursorEmptiesIntoATankOnCommitOnly() {
        var menu = new AbstractContainerMenu();
        menu.setCarried(new ItemStack(Items.WATER_BUCKET, 1));
        // The cursor's water bucket appears as one slot holding 1000 mB of water, with a capacity
        // of 1000.
        var bucket = ItemAccess.forPlayerCursor(new Player(), menu).fluidHandler();
        assertEquals(WATER, bucket.getResource(0));
        assertEquals(1000, bucket.getAmountAsLong(0));
        assertEquals(1000, bucket.getCapacityAsLong(0, WATER));

        var tank = new FluidStacksResourceHandler(1, 4000);
        try (var transaction = Transaction.open()) {
            // The bucket's extraction feeds the tank in the same transaction; with no commit, the
            // cursor keeps its water bucket and the tank stays empty.
            assertEquals(1000, tank.insert(WATER, bucket.extract(WATER, 1000, transaction), transaction));
        }
        assertEquals(Items.WATER_BUCKET, menu.getCarried().getItem());
        assertEquals(0, tank.getAmountAsLong(0));

        try (var transaction = Transaction.open()) {
            // Only a whole bucket can come out, so asking for 999 mB gives 0.
            assertEquals(0, bucket.extract(WATER, 999, transaction));
            tank.insert(WATER, bucket.extract(WATER, 1000, transaction), transaction);
            transaction.commit();
        }
        // On commit the cursor item becomes an empty bucket and the tank holds 1000 mB.
        assertEquals(Items.BUCKET, menu.getCarried().getItem());
        assertEquals(1000, tank.getAmountAsLong(0));
    }

    @Test
    void anEmptyBucketFillsWithOneBucketAndOtherItemsHaveNoFluidHandler() {
        var menu = new AbstractContainerMenu();
        menu.setCarried(new ItemStack(Items.BUCKET, 1));
        var bucket = ItemAccess.forPlayerCursor(new Player(), menu).fluidHandler();
        assertEquals(FluidResource.EMPTY, bucket.getResource(0));
        try (var transaction = Transaction.open()) {
            // An empty bucket takes only a whole 1000 mB: 500 of water is refused, while 1000 of
            // lava fills it.
            assertEquals(0, bucket.insert(0, WATER, 500, transaction));
            assertEquals(1000, bucket.insert(0, FluidResource.of(Fluids.LAVA), 1000, transaction));
            transaction.commit();
        }
        // The committed fill turns the carried item into a lava bucket.
        assertEquals(Items.LAVA_BUCKET, menu.getCarried().getItem());

        menu.setCarried(new ItemStack(Items.STONE, 1));
        // Stone has no fluid storage, so the cursor gives no fluid handler.
        assertNull(ItemAccess.forPlayerCursor(new Player(), menu).fluidHandler());
    }
}
