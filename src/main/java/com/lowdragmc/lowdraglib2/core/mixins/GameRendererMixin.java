/*
 * Redirects the screen drawing call inside GameRenderer.render to GuiLayers. This lets the current
 * screen be drawn together with the layers stored below it. The fixed GUI far plane of 21000 in
 * the same method is replaced by whatever GuiLayers.guiFarPlane returns.
 */
package com.lowdragmc.lowdraglib2.core.mixins;

import com.lowdragmc.lowdraglib2.compat.client.GuiLayers;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    /** The screens below the current one are drawn first. */
    @Redirect(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/Screen;extractRenderStateWithTooltipAndSubtitles(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V"))
    private void ldlib2$renderLayers(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The screen and every argument pass through unchanged, and GuiLayers decides which
        // screens are drawn.
        GuiLayers.render(screen, graphics, mouseX, mouseY, partialTick);
    }

    /** Each stored layer needs its own depth band. */
    @ModifyConstant(method = "render", constant = @Constant(floatValue = 21000.0F))
    private float ldlib2$guiFarPlane(float farPlane) {
        // With one layer pushed the tests expect 31000 here.
        return GuiLayers.guiFarPlane();
    }
}
