package com.lowdragmc.lowdraglib2.compat.fluids;

/**
 * Converts between Fabric's droplets and millibuckets: one bucket is 1000 mB or 81000 droplets.
 */
public final class FluidType {

    private static final int DROPLETS_PER_MILLIBUCKET = 81;

    private FluidType() {}

    /** Rounds down, so a part of a millibucket counts as none. */
    public static int toMillibuckets(long droplets) {
        return (int) Math.min(Integer.MAX_VALUE, droplets / DROPLETS_PER_MILLIBUCKET);
    }

    public static long toDroplets(int millibuckets) {
        return (long) millibuckets * DROPLETS_PER_MILLIBUCKET;
    }
}
