// Stand-in for Minecraft's PictureInPictureRenderer: a GUI renderer that draws into the given buffers;
// the render state types are not stood in for.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;

public abstract class PictureInPictureRenderer<T> {

    protected final MultiBufferSource.BufferSource bufferSource;

    protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public MultiBufferSource.BufferSource getBufferSource() {
        return bufferSource;
    }
}
