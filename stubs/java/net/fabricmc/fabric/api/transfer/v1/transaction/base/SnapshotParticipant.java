// Stand-in for Fabric API's SnapshotParticipant: takes one snapshot per transaction, before the first
// change, and restores it if that transaction aborts.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback {

    private final Map<TransactionContext, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();

    protected abstract void readSnapshot(T snapshot);

    public void updateSnapshots(TransactionContext transaction) {
        if (!snapshots.containsKey(transaction)) {
            snapshots.put(transaction, createSnapshot());
            transaction.addCloseCallback(this);
        }
    }

    @Override
    public void onClose(TransactionContext transaction, TransactionContext.Result result) {
        T snapshot = snapshots.remove(transaction);
        if (result.wasAborted()) {
            readSnapshot(snapshot);
        }
    }
}
