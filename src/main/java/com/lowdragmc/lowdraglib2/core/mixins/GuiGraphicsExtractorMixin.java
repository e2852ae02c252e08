/*
 * Gives GuiGraphicsExtractor the ScissorStackAccess interface by reading the top of its private
 * scissor stack. That is the innermost rectangle set by enableScissor, or null when none is
 * active.
 */
package com.lowdragmc.lowdraglib2.core.mixins;

import com.lowdragmc.lowdraglib2.compat.client.ScissorStackAccess;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin implements ScissorStackAccess {

    @Shadow
    @Final
    private GuiGraphicsExtractor.ScissorStack scissorStack;

    @Override
    public ScreenRectangle ldlib2$peekScissor() {
        return scissorStack.peek();
    }
}
