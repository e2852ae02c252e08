/*
 * Exercises GuiLayers together with the Minecraft, GameRenderer, GuiGraphicsExtractor and
 * ModelManager mixins. It covers pushing and popping screens, drawing the lower screen first,
 * resizing, clearing on setScreen, peeking the scissor stack and keeping the model bakery.
 * TestScreen counts init and removed calls and records the mouse x it was last drawn with. The
 * narrator's said() list shows which title was announced last. Each test ends with no screen and
 * GUI scale 2, so the layer state and window scale do not carry into the next test.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.PreparableReloadListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiLayersTest {

    static final class TestScreen extends Screen {
        int inits;
        int removals;
        int mouseX;

        TestScreen(String title) {
            super(Component.literal(title));
        }

        @Override
        protected void init() {
            inits++;
        }

        @Override
        public void removed() {
            removals++;
        }

        @Override
        public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            super.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, partialTick);
            // Recorded after the normal drawing so a test can see which mouse x each screen was
            // drawn with.
            this.mouseX = mouseX;
        }
    }

    private final Minecraft minecraft = Minecraft.getInstance();
    private final TestScreen lower = new TestScreen("lower");
    private final TestScreen top = new TestScreen("top");

    @AfterEach
    void closeScreens() {
        minecraft.setScreen(null);
        // Other tests rely on scale 2, where screens measure 427 by 240.
        minecraft.getWindow().setGuiScale(2.0);
    }

    private List<String> said() {
        return minecraft.getNarrator().said();
    }

    @Test
    void pushMakesTheLayerCurrentAndPopRestoresTheScreenBelow() {
        minecraft.setScreen(lower);
        GuiLayers.push(top);

        assertSame(top, minecraft.screen);
        assertEquals(1, GuiLayers.depth());
        assertEquals(1, top.inits);
        // The pushed screen is initialised once, at the scaled size 427 by 240.
        assertEquals(427, top.width);
        assertEquals(240, top.height);
        // Pushing narrates the new screen's title.
        assertEquals("top", said().get(said().size() - 1));

        GuiLayers.pop();

        // After the pop, removed has run once on top, lower is current again with one init
        // counted, and its title is the latest narration.
        assertSame(lower, minecraft.screen);
        assertEquals(0, GuiLayers.depth());
        assertEquals(1, top.removals);
        assertEquals(1, lower.inits);
        assertEquals("lower", said().get(said().size() - 1));
    }

    @Test
    void aFrameDrawsTheLowerScreenFirstWithAFarAwayMouse() {
        minecraft.setScreen(lower);
        GuiLayers.push(top);

        // Renders one frame with the mouse at x 10 and y 20.
        var graphics = minecraft.getGameRenderer().render(DeltaTracker.ZERO, 10, 20);

        assertEquals(List.of("lower", "top"), graphics.drawn());
        // The lower screen is drawn first, with mouse x Integer.MAX_VALUE so no cursor position
        // falls inside it; only top gets the real x of 10.
        assertEquals(Integer.MAX_VALUE, lower.mouseX);
        assertEquals(10, top.mouseX);
        // With one layer stored, the far plane is 31000, 10000 beyond vanilla's 21000.
        assertEquals(31000.0F, minecraft.getGameRenderer().getGuiFarPlane());
    }

    @Test
    void resizingTheDisplayResizesTheScreensBelow() {
        minecraft.setScreen(lower);
        GuiLayers.push(top);
        minecraft.getWindow().setGuiScale(4.0);

        minecraft.resizeDisplay();

        // At scale 4 the current screen and the one stored below both take the new size of 214 by
        // 120.
        assertEquals(214, top.width);
        assertEquals(214, lower.width);
        assertEquals(120, lower.height);
    }

    @Test
    void popWithNothingBelowClosesTheScreen() {
        GuiLayers.push(top);
        // With no screen open there is nothing to store below, so depth, which counts stored
        // screens, stays 0.
        assertEquals(0, GuiLayers.depth());

        GuiLayers.pop();

        // Popping with nothing stored closes the GUI and still calls removed on top.
        assertNull(minecraft.screen);
        assertEquals(1, top.removals);
    }

    @Test
    void setScreenRemovesEveryLayer() {
        var middle = new TestScreen("middle");
        minecraft.setScreen(lower);
        GuiLayers.push(middle);
        GuiLayers.push(top);
        assertEquals(2, GuiLayers.depth());

        minecraft.setScreen(null);

        assertEquals(0, GuiLayers.depth());
        // Clearing through setScreen calls removed exactly once on each screen, whether stored or
        // current.
        assertEquals(List.of(1, 1, 1), List.of(lower.removals, middle.removals, top.removals));
    }

    @Test
    void peekGivesTheInnermostScissor() {
        var graphics = new GuiGraphicsExtractor();
        // A fresh extractor has no scissor, so peek gives null.
        assertNull(ScissorStackAccess.peek(graphics));
        graphics.enableScissor(0, 0, 100, 100);
        graphics.enableScissor(10, 20, 50, 60);

        // enableScissor takes corners (10,20) and (50,60), while ScreenRectangle holds a position
        // and a size, so the result is 40 by 40.
        assertEquals(new ScreenRectangle(10, 20, 40, 40), ScissorStackAccess.peek(graphics));
        graphics.disableScissor();
        // Disabling the inner scissor leaves the outer one on top.
        assertEquals(new ScreenRectangle(0, 0, 100, 100), ScissorStackAccess.peek(graphics));
    }

    @Test
    void theModelManagerGivesTheBakeryOfItsLastReload() {
        var modelManager = minecraft.getModelManager();
        var holder = (ModelBakeryHolder) modelManager;
        // Direct executors and an immediately completing barrier let each reload finish inside
        // join.
        modelManager.reload(new PreparableReloadListener.SharedState(), Runnable::run, CompletableFuture::completedFuture, Runnable::run).join();
        var first = holder.ldlib2$getModelBakery();
        modelManager.reload(new PreparableReloadListener.SharedState(), Runnable::run, CompletableFuture::completedFuture, Runnable::run).join();

        assertNotNull(first);
        // The second reload stored a different bakery in place of the first.
        assertNotSame(first, holder.ldlib2$getModelBakery());
    }
}
