/*
 * Lets client HUD code implement a single render method: Fabric's extractRenderState hook is
 * defaulted to call render with the same graphics extractor and delta tracker, so implementers
 * override only render.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * HUD element whose render-state extraction is forwarded to {@link #render}.
 */
@Environment(EnvType.CLIENT)
public interface GuiLayer extends HudElement {

    void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker);

    @Override
    default void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        render(graphics, deltaTracker);
    }
}
