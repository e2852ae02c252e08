/*
 * Wraps a vanilla reload listener so Fabric's resource loader can register it under a fixed
 * identifier. getFabricId returns the stored id, and reload, prepareSharedState and getName pass
 * their arguments straight to the delegate, so the delegate alone decides what happens in
 * preparation and application.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * Adapts a vanilla {@link PreparableReloadListener} into a {@link IdentifiableResourceReloadListener}
 * under the given id, forwarding every call to the wrapped listener.
 */
public record FabricReloadListener(Identifier id, PreparableReloadListener delegate) implements IdentifiableResourceReloadListener {

    @Override
    public Identifier getFabricId() {
        return id;
    }

    @Override
    public CompletableFuture<Void> reload(SharedState sharedState, Executor backgroundExecutor,
                                          PreparationBarrier preparationBarrier, Executor gameExecutor) {
        return delegate.reload(sharedState, backgroundExecutor, preparationBarrier, gameExecutor);
    }

    /**
     * Forwarded explicitly so any shared-state setup the delegate defines still runs before its
     * reload.
     */
    @Override
    public void prepareSharedState(SharedState sharedState) {
        delegate.prepareSharedState(sharedState);
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
