package com.lowdragmc.lowdraglib2.compat.client;

import com.lowdragmc.lowdraglib2.core.mixins.accessor.MinecraftAccessor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * Stack of screens kept beneath the current {@link Screen}. The screens below are only rendered and
 * resized; the current screen stays the one stored in {@code Minecraft.screen}.
 */
@Environment(EnvType.CLIENT)
public final class GuiLayers {

    // Top of the deque is the screen immediately below the current one.
    private static final Deque<Screen> BELOW = new ArrayDeque<>();

    private GuiLayers() {}

    public static int depth() {
        return BELOW.size();
    }

    /**
     * Makes the layer the current screen, keeping the previous screen below it.
     */
    public static void push(Screen layer) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null) {
            // With no current screen nothing is stored below, so depth only grows when a screen is
            // actually covered.
            BELOW.push(minecraft.screen);
        }
        ((MinecraftAccessor) minecraft).ldlib2$setScreenField(Objects.requireNonNull(layer));
        layer.init(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        minecraft.getNarrator().saySystemNow(layer.getNarrationMessage());
    }

    public static void pop() {
        Minecraft minecraft = Minecraft.getInstance();
        if (BELOW.isEmpty()) {
            // nothing to go back to — same as closing the screen entirely
            minecraft.setScreen(null);
            return;
        }
        // The restored screen is not re-initialised and keeps its widgets as they were.
        popInternal(minecraft);
        if (minecraft.screen != null) {
            minecraft.getNarrator().saySystemNow(minecraft.screen.getNarrationMessage());
        }
    }

    /**
     * Calls removed() on each current screen in turn and leaves the bottom-most stored screen
     * current, without narration.
     */
    public static void clear() {
        Minecraft minecraft = Minecraft.getInstance();
        while (!BELOW.isEmpty()) {
            popInternal(minecraft);
        }
    }

    public static void resize(int width, int height) {
        for (Screen layer : BELOW) {
            layer.resize(width, height);
        }
    }

    /**
     * Renders the stack bottom-up. Layers below draw with far-away mouse coordinates so they show no
     * hover state.
     */
    public static void render(Screen top, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Iterator<Screen> it = BELOW.descendingIterator(); it.hasNext();) {
            // The bottom-most screen draws first so each higher layer paints over it.
            it.next().extractRenderStateWithTooltipAndSubtitles(graphics, Integer.MAX_VALUE, Integer.MAX_VALUE, partialTick);
        }
        top.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Far-plane distance for the current stack depth.
     */
    public static float guiFarPlane() {
        // Grows by one 10,000 band per stored screen, counting the current one too: depth 0 gives
        // 21,000 and depth 2 gives 41,000.
        return 11_000.0F + 10_000.0F * (1 + BELOW.size());
    }

    private static void popInternal(Minecraft minecraft) {
        if (minecraft.screen != null) {
            // Precondition: BELOW is not empty; ArrayDeque.pop throws NoSuchElementException
            // otherwise.
            minecraft.screen.removed();
        }
        ((MinecraftAccessor) minecraft).ldlib2$setScreenField(BELOW.pop());
    }
}
