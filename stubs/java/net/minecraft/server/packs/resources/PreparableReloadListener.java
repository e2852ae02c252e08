// Stand-in for Minecraft's PreparableReloadListener: prepares in the background, waits at the barrier,
// then applies on the game thread.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {

    CompletableFuture<Void> reload(SharedState sharedState, Executor backgroundExecutor,
                                   PreparationBarrier preparationBarrier, Executor gameExecutor);

    default void prepareSharedState(SharedState sharedState) {
    }

    default String getName() {
        return getClass().getSimpleName();
    }

    /** State that all listeners of one reload share; the resource manager is not stood in for. */
    final class SharedState {
    }

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
