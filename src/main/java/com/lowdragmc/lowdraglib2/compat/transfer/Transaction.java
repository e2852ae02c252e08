package com.lowdragmc.lowdraglib2.compat.transfer;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * A transfer transaction over a Fabric one. Changes made under it are kept by {@link #commit()}
 * and undone when it is closed without a commit.
 */
public final class Transaction implements AutoCloseable {

    private final net.fabricmc.fabric.api.transfer.v1.transaction.Transaction fabric;

    private Transaction(net.fabricmc.fabric.api.transfer.v1.transaction.Transaction fabric) {
        this.fabric = fabric;
    }

    public static Transaction open() {
        return new Transaction(net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter());
    }

    public TransactionContext context() {
        return fabric;
    }

    public void commit() {
        fabric.commit();
    }

    @Override
    public void close() {
        fabric.close();
    }
}
