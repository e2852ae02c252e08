// Stand-in for Minecraft's GuiProfilerChartRenderer.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Draws no chart, unlike Minecraft's.
 */
public class GuiProfilerChartRenderer extends PictureInPictureRenderer<Object> {

    public GuiProfilerChartRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
    }
}
