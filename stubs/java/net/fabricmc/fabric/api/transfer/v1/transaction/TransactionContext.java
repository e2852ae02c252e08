// Stand-in for Fabric API's TransactionContext: what a participant sees of an open transaction.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {

    /** Runs the callback once, when this transaction is committed or aborted. */
    void addCloseCallback(CloseCallback closeCallback);

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    enum Result {
        ABORTED,
        COMMITTED;

        public boolean wasAborted() {
            return this == ABORTED;
        }
    }
}
