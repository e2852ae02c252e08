// Stand-in for Minecraft's GuiEntityRenderer: entities are drawn through the dispatcher.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

/**
 * Keeps the dispatcher but draws nothing; Minecraft's renders the entity through it.
 */
public class GuiEntityRenderer extends PictureInPictureRenderer<Object> {

    private final EntityRenderDispatcher entityRenderDispatcher;

    public GuiEntityRenderer(MultiBufferSource.BufferSource bufferSource, EntityRenderDispatcher entityRenderDispatcher) {
        super(bufferSource);
        this.entityRenderDispatcher = entityRenderDispatcher;
    }
}
