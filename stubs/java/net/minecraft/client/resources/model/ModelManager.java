// Stand-in for Minecraft's ModelManager: its reload builds a bakery in the background and applies it
// on the game thread; no models are loaded.
package net.minecraft.client.resources.model;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;

public class ModelManager implements PreparableReloadListener {

    @Override
    public CompletableFuture<Void> reload(SharedState sharedState, Executor backgroundExecutor,
                                          PreparationBarrier preparationBarrier, Executor gameExecutor) {
        return CompletableFuture.supplyAsync(ModelBakery::new, backgroundExecutor)
                .thenCompose(preparationBarrier::wait)
                .thenAcceptAsync(this::apply, gameExecutor);
    }

    /** Where the game uploads the baked models. */
    private void apply(ModelBakery modelBakery) {
    }
}
