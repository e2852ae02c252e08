// Stand-in for Fabric API's Transaction: outer transactions only, no nesting.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public interface Transaction extends TransactionContext, AutoCloseable {

    /**
     * An outer transaction that is already open is not checked for here, whereas Fabric API's
     * openOuter throws IllegalStateException in that case.
     */
    static Transaction openOuter() {
        return new Outer();
    }

    void commit();

    void abort();

    /** Aborts the transaction unless it was committed or aborted before. */
    @Override
    void close();

    final class Outer implements Transaction {
        private final List<CloseCallback> callbacks = new ArrayList<>();
        private boolean open = true;

        private Outer() {}

        @Override
        public void addCloseCallback(CloseCallback closeCallback) {
            callbacks.add(closeCallback);
        }

        @Override
        public void commit() {
            end(Result.COMMITTED);
        }

        @Override
        public void abort() {
            end(Result.ABORTED);
        }

        @Override
        public void close() {
            if (open) {
                abort();
            }
        }

        private void end(Result result) {
            if (!open) {
                throw new IllegalStateException("Transaction is already closed");
            }
            open = false;
            callbacks.forEach(callback -> callback.onClose(this, result));
        }
    }
}
