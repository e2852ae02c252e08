// Stand-in for Fabric API's FluidVariant: a fluid with its components, without an amount.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record FluidVariant(Fluid fluid, DataComponentPatch components) {

    private static final FluidVariant BLANK = new FluidVariant(Fluids.EMPTY, DataComponentPatch.EMPTY);

    public static FluidVariant blank() {
        return BLANK;
    }

    public static FluidVariant of(Fluid fluid) {
        return of(fluid, DataComponentPatch.EMPTY);
    }

    /**
     * Flowing fluids are accepted here, whereas Fabric API's FluidVariant.of rejects them with
     * IllegalArgumentException.
     */
    public static FluidVariant of(Fluid fluid, DataComponentPatch components) {
        return fluid == Fluids.EMPTY ? BLANK : new FluidVariant(fluid, components);
    }

    public boolean isBlank() {
        return fluid == Fluids.EMPTY;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }
}
