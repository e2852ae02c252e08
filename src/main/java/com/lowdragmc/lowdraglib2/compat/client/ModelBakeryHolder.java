package com.lowdragmc.lowdraglib2.compat.client;

import net.minecraft.client.resources.model.ModelBakery;

/**
 * Exposes the {@link ModelBakery} held by the implementing object.
 */
public interface ModelBakeryHolder {

    /**
     * The ldlib2$ prefix keeps this name apart from any member of the implementing class.
     */
    ModelBakery ldlib2$getModelBakery();
}
