package com.lowdragmc.lowdraglib2.compat.transfer;

import com.lowdragmc.lowdraglib2.compat.fluids.FluidStack;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * A fluid type plus its data component patch, without an amount. Convertible to and from
 * {@link FluidStack} and Fabric Transfer's {@code FluidVariant}.
 */
public record FluidResource(Fluid fluid, DataComponentPatch components) {
    /**
     * Canonical empty value. All of() overloads return it for empty or blank input.
     */
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY, DataComponentPatch.EMPTY);

    public static FluidResource of(Fluid fluid) {
        return fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid, DataComponentPatch.EMPTY);
    }

    public static FluidResource of(FluidStack stack) {
        return stack.isEmpty() ? EMPTY : new FluidResource(stack.getFluid(), stack.getComponentsPatch());
    }

    public static FluidResource of(FluidVariant variant) {
        return variant.isBlank() ? EMPTY : new FluidResource(variant.getFluid(), variant.getComponentsPatch());
    }

    /**
     * Emptiness depends on the fluid alone. Components on an empty fluid are ignored.
     */
    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public Fluid getFluid() {
        return fluid;
    }

    /** Converts this resource with the given amount to a {@link FluidStack}. */
    public FluidStack toStack(int amount) {
        // An empty resource or a non-positive amount gives FluidStack.EMPTY, never a stack with
        // zero amount.
        if (isEmpty() || amount <= 0) {
            return FluidStack.EMPTY;
        }
        var stack = new FluidStack(fluid, amount);
        stack.applyComponents(components);
        return stack;
    }

    public FluidVariant toVariant() {
        return isEmpty() ? FluidVariant.blank() : FluidVariant.of(fluid, components);
    }
}
