// Stand-in for Minecraft's Screen: a titled screen that draws its title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    /** Builds the screen's widgets for its size. */
    protected void init() {
    }

    public void resize(int width, int height) {
        init(width, height);
    }

    public void removed() {
    }

    public Component getNarrationMessage() {
        return title;
    }

    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the title is drawn; Minecraft's base screen draws its background and widgets, not
        // the title.
        graphics.drawString(title, width / 2, 20);
    }
}
