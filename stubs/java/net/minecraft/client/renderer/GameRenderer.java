// Stand-in for Minecraft's GameRenderer: only the GUI pass, which sets the GUI projection's far plane
// and draws the current screen.
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class GameRenderer {

    private final Minecraft minecraft;
    private float guiFarPlane;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Draws one frame's GUI with the mouse at the given scaled position, and gives what was drawn. */
    public GuiGraphicsExtractor render(DeltaTracker deltaTracker, int mouseX, int mouseY) {
        this.guiFarPlane = 21000.0F;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (minecraft.screen != null) {
            minecraft.screen.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY,
                    deltaTracker.getGameTimeDeltaPartialTick(false));
        }
        return graphics;
    }

    /** The far plane of the last GUI pass's projection. */
    public float getGuiFarPlane() {
        return guiFarPlane;
    }
}
