/*
 * Stores on each ModelManager the ModelBakery passed to its apply method and hands it out through
 * ModelBakeryHolder. Callers can then reach the bakery of the latest reload.
 */
package com.lowdragmc.lowdraglib2.core.mixins;

import com.lowdragmc.lowdraglib2.compat.client.ModelBakeryHolder;

import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelManager.class)
public abstract class ModelManagerMixin implements ModelBakeryHolder {

    @Unique
    private ModelBakery ldlib2$modelBakery;

    /** Keeps the bakery that the reload built, which the manager itself drops. */
    @Inject(method = "apply", at = @At("HEAD"))
    private void ldlib2$keepModelBakery(ModelBakery modelBakery, CallbackInfo ci) {
        this.ldlib2$modelBakery = modelBakery;
    }

    @Override
    public ModelBakery ldlib2$getModelBakery() {
        return ldlib2$modelBakery;
    }
}
