package com.lowdragmc.lowdraglib2.core.mixins.accessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {

    /**
     * Sets the current screen without {@code setScreen}: no removed(), init or narration.
     */
    @Accessor("screen")
    void ldlib2$setScreenField(Screen screen);
}
