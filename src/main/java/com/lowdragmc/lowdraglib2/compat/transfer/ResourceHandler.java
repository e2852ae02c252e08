package com.lowdragmc.lowdraglib2.compat.transfer;

/**
 * A resource-agnostic, per-slot transfer endpoint, shared by the item and fluid flavors.
 * Every per-slot operation takes the slot {@code index} it targets.
 *
 * @param <T> the resource type ({@code ItemResource}, {@code FluidResource}, ...)
 */
public interface ResourceHandler<T> {

    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    default int getAmountAsInt(int index) {
        // Clamps large amounts, so anything above Integer.MAX_VALUE reads as Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, getAmountAsLong(index));
    }

    long getCapacityAsLong(int index, T resource);

    default int getCapacityAsInt(int index, T resource) {
        return (int) Math.min(Integer.MAX_VALUE, getCapacityAsLong(index, resource));
    }

    boolean isValid(int index, T resource);

    /** out: the number actually inserted */
    int insert(int index, T resource, int amount, Transaction transaction);

    /** out: the number actually extracted */
    int extract(int index, T resource, int amount, Transaction transaction);

    /** Slot-blind insertion across every slot in order. */
    default int insert(T resource, int amount, Transaction transaction) {
        int inserted = 0;
        // Fills slots in ascending order, asking each slot only for the remainder. Example:
        // request 100, slot 0 takes 64, so slot 1 is asked for 36. All calls share one
        // transaction.
        for (int i = 0; i < size() && inserted < amount; i++) {
            inserted += insert(i, resource, amount - inserted, transaction);
        }
        return inserted;
    }

    /** Slot-blind extraction across every slot in order. */
    default int extract(T resource, int amount, Transaction transaction) {
        int extracted = 0;
        // Drains slots in ascending order, asking each slot only for the remainder, and stops once
        // the request is met.
        for (int i = 0; i < size() && extracted < amount; i++) {
            extracted += extract(i, resource, amount - extracted, transaction);
        }
        return extracted;
    }
}
