/*
 * Creates the six vanilla picture-in-picture GUI renderers (entity, skin, book model, banner, sign
 * and profiler chart), all bound to the one buffer source the caller passes in. Banner and sign
 * also take the client's atlas manager, and the entity renderer takes the client's entity render
 * dispatcher.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.GuiBannerResultRenderer;
import net.minecraft.client.gui.render.pip.GuiBookModelRenderer;
import net.minecraft.client.gui.render.pip.GuiEntityRenderer;
import net.minecraft.client.gui.render.pip.GuiProfilerChartRenderer;
import net.minecraft.client.gui.render.pip.GuiSignRenderer;
import net.minecraft.client.gui.render.pip.GuiSkinRenderer;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.sprite.AtlasManager;

/**
 * Builds the vanilla picture-in-picture renderers over the given buffer source.
 */
@Environment(EnvType.CLIENT)
public final class PipRenderers {

    private PipRenderers() {}

    public static List<PictureInPictureRenderer<?>> vanilla(MultiBufferSource.BufferSource buffers) {
        Minecraft minecraft = Minecraft.getInstance();
        AtlasManager sprites = minecraft.getAtlasManager();
        // List.of gives an unmodifiable list, so callers who add their own renderers must copy it
        // first; each call builds new renderer instances.
        return List.of(
                new GuiEntityRenderer(buffers, minecraft.getEntityRenderDispatcher()),
                new GuiSkinRenderer(buffers),
                new GuiBookModelRenderer(buffers),
                new GuiBannerResultRenderer(buffers, sprites),
                new GuiSignRenderer(buffers, sprites),
                new GuiProfilerChartRenderer(buffers));
    }
}
