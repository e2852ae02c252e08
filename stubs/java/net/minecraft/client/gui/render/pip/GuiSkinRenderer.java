// Stand-in for Minecraft's GuiSkinRenderer.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Draws no skin model, unlike Minecraft's.
 */
public class GuiSkinRenderer extends PictureInPictureRenderer<Object> {

    public GuiSkinRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
    }
}
