// Stand-in for Minecraft's GuiBannerResultRenderer: its sprites come from the atlas manager.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.sprite.AtlasManager;

public class GuiBannerResultRenderer extends PictureInPictureRenderer<Object> {

    private final AtlasManager atlasManager;

    public GuiBannerResultRenderer(MultiBufferSource.BufferSource bufferSource, AtlasManager atlasManager) {
        super(bufferSource);
        this.atlasManager = atlasManager;
    }
}
