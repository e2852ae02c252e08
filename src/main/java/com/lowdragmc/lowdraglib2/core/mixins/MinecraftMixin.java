/*
 * Keeps GuiLayers in step with Minecraft's own screen handling. Every setScreen call clears the
 * layer stack, even with a null screen. After a display resize has resized the current screen, the
 * new GUI-scaled size is passed on to the layers.
 */
package com.lowdragmc.lowdraglib2.core.mixins;

import com.lowdragmc.lowdraglib2.compat.client.GuiLayers;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Shadow
    @Final
    private Window window;

    /** A new screen replaces the whole layer stack. */
    @Inject(method = "setScreen", at = @At("HEAD"))
    private void ldlib2$clearLayers(Screen screen, CallbackInfo ci) {
        // Runs at HEAD, so the old layers are gone before the new screen becomes current.
        GuiLayers.clear();
    }

    @Inject(method = "resizeDisplay", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/Screen;resize(II)V", shift = At.Shift.AFTER))
    private void ldlib2$resizeLayers(CallbackInfo ci) {
        // The window reports sizes already divided by the GUI scale; at scale 4 the tests expect
        // 214 by 120.
        GuiLayers.resize(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
