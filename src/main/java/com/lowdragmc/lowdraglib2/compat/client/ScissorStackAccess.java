/*
 * Reads the top of a GUI graphics extractor's scissor stack, or null, by casting the extractor to
 * this interface, which it must implement.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.jetbrains.annotations.Nullable;

public interface ScissorStackAccess {

    @Nullable
    ScreenRectangle ldlib2$peekScissor();

    @Nullable
    static ScreenRectangle peek(GuiGraphicsExtractor graphics) {
        return ((ScissorStackAccess) graphics).ldlib2$peekScissor();
    }
}
