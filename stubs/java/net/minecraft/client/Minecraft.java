// Stand-in for the Minecraft client: the singleton with its current screen, window and managers; no
// game runs.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.sprite.AtlasManager;

import org.jetbrains.annotations.Nullable;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public Screen screen;
    private final Window window = new Window(854, 480);
    private final GameNarrator narrator = new GameNarrator();
    private final AtlasManager atlasManager = new AtlasManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    private final GameRenderer gameRenderer = new GameRenderer(this);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Removes the current screen, then initialises and narrates the new one. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        // A null screen just clears it here; the real client opens the title screen instead when
        // no world is loaded.
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
            narrator.saySystemNow(screen.getNarrationMessage());
        }
    }

    /** Called when the window's size or GUI scale changes. */
    public void resizeDisplay() {
        if (screen != null) {
            screen.resize(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public GameNarrator getNarrator() {
        return narrator;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public GameRenderer getGameRenderer() {
        return gameRenderer;
    }
}
