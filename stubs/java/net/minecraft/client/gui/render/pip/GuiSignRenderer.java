// Stand-in for Minecraft's GuiSignRenderer: its sprites come from the atlas manager.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.sprite.AtlasManager;

public class GuiSignRenderer extends PictureInPictureRenderer<Object> {

    private final AtlasManager atlasManager;

    public GuiSignRenderer(MultiBufferSource.BufferSource bufferSource, AtlasManager atlasManager) {
        super(bufferSource);
        this.atlasManager = atlasManager;
    }
}
