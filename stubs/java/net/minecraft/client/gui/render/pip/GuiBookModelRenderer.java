// Stand-in for Minecraft's GuiBookModelRenderer.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Draws nothing, unlike Minecraft's, which renders the book model.
 */
public class GuiBookModelRenderer extends PictureInPictureRenderer<Object> {

    public GuiBookModelRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
    }
}
