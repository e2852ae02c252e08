/*
 * Holds an amount of one fluid, in millibuckets, with its own patched data-component map. Any
 * stack whose fluid is the empty fluid, or whose amount is zero or below, counts as empty. The
 * getters then report the empty fluid and 0. Copies rebuild the component map from this stack's
 * patch, and empty stacks copy to the shared EMPTY.
 */
package com.lowdragmc.lowdraglib2.compat.fluids;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * An amount of one fluid, in millibuckets, with its data components.
 */
public final class FluidStack {

    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private final int amount;
    private final PatchedDataComponentMap components = new PatchedDataComponentMap(DataComponentMap.EMPTY);

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        // A stack of water with amount -5 is empty, just as a stack of the empty fluid with amount
        // 100 is.
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public DataComponentPatch getComponentsPatch() {
        return components.asPatch();
    }

    public void applyComponents(DataComponentPatch patch) {
        components.applyPatch(patch);
    }

    public FluidStack copy() {
        return copyWithAmount(getAmount());
    }

    public FluidStack copyWithAmount(int amount) {
        if (isEmpty()) {
            // An empty source never yields a new stack, whatever amount is asked for; a non-empty
            // one copied to 0 gives a new stack that is itself empty.
            return EMPTY;
        }
        var copy = new FluidStack(fluid, amount);
        // Applying this stack's patch to the copy's fresh map gives it the same component changes.
        copy.applyComponents(getComponentsPatch());
        return copy;
    }

    public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) {
        // Amounts are ignored, and two empty stacks compare as the empty fluid, so only their
        // patches can still tell them apart.
        return first.getFluid() == second.getFluid() && first.getComponentsPatch().equals(second.getComponentsPatch());
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }
}
