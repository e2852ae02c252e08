package com.lowdragmc.lowdraglib2.compat.client;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * Builds tooltip lines from elements given as an {@link Either} each: left side a
 * {@link FormattedText} (wrapped against the available width when needed), right side a
 * {@link TooltipComponent}. The width is measured across all elements together.
 */
@Environment(EnvType.CLIENT)
public final class TooltipElements {

    private TooltipElements() {}

    public static List<ClientTooltipComponent> gather(List<Either<FormattedText, TooltipComponent>> elements,
                                                      int mouseX, int screenWidth, Font font) {
        int widest = 0;
        for (Either<FormattedText, TooltipComponent> element : elements) {
            // Components are created here only to measure them; new ones are created again for the
            // result.
            widest = Math.max(widest, element.map(font::width,
                component -> ClientTooltipComponent.create(component).getWidth(font)));
        }

        // wrap only when the tooltip fits neither right nor left of the cursor
        int wrapWidth = -1;
        // Example: screen width 400, mouseX 300, widest 100. The right side needs 416, which is
        // over 400. The left side leaves 184, which is at least 4, so the tooltip fits there and
        // nothing wraps.
        if (mouseX + 12 + widest + 4 > screenWidth) {
            if (mouseX - 16 - widest < 4) {
                // Wraps to the wider side of the cursor; mouseX 250 on width 400 gives 230.
                wrapWidth = mouseX > screenWidth / 2 ? mouseX - 20 : screenWidth - 16 - mouseX;
            }
        }

        ArrayList<ClientTooltipComponent> result = new ArrayList<>(elements.size());
        for (Either<FormattedText, TooltipComponent> element : elements) {
            FormattedText text = element.left().orElse(null);
            if (text == null) {
                result.add(ClientTooltipComponent.create(element.right().orElseThrow()));
                continue;
            }

            // wrapWidth stays -1 when the tooltip fits. A computed width of zero or less also
            // leaves text unwrapped.
            if (wrapWidth > 0) {
                for (FormattedCharSequence line : font.split(text, wrapWidth)) {
                    result.add(ClientTooltipComponent.create(line));
                }
            } else {
                result.add(ClientTooltipComponent.create(Language.getInstance().getVisualOrder(text)));
            }
        }
        return result;
    }
}
