/*
 * Presents the slots of another handler from from up to to, exclusive, as a handler of its own
 * numbered from zero. It adds from to every index and passes the call and transaction to the
 * delegate unchanged.
 */
package com.lowdragmc.lowdraglib2.compat.transfer;

/**
 * A {@link ResourceHandler} exposing a contiguous sub-range ({@code [from, to)}) of another
 * handler's slots, re-indexed from zero.
 */
public record RangedResourceHandler<T>(ResourceHandler<T> delegate, int from, int to) implements ResourceHandler<T> {

    public static <T> ResourceHandler<T> of(ResourceHandler<T> delegate, int from, int to) {
        return new RangedResourceHandler<>(delegate, from, to);
    }

    @Override
    public int size() {
        // E.g. from 9 and to 36 give 27 slots, and index 0 reaches delegate slot 9; callers must
        // keep the index below this size.
        return to - from;
    }

    @Override
    public T getResource(int index) {
        return delegate.getResource(from + index);
    }

    @Override
    public long getAmountAsLong(int index) {
        return delegate.getAmountAsLong(from + index);
    }

    @Override
    public long getCapacityAsLong(int index, T resource) {
        return delegate.getCapacityAsLong(from + index, resource);
    }

    @Override
    public boolean isValid(int index, T resource) {
        return delegate.isValid(from + index, resource);
    }

    @Override
    public int insert(int index, T resource, int amount, Transaction transaction) {
        return delegate.insert(from + index, resource, amount, transaction);
    }

    @Override
    public int extract(int index, T resource, int amount, Transaction transaction) {
        return delegate.extract(from + index, resource, amount, transaction);
    }
}
