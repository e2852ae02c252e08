// Stand-in for Minecraft's ClientTooltipComponent: one measured part of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {

    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    /**
     * Maps only bundles; Minecraft maps its other tooltip types before it throws.
     */
    static ClientTooltipComponent create(TooltipComponent component) {
        if (component instanceof BundleTooltip bundle) {
            return new ClientBundleTooltip(bundle);
        }
        throw new IllegalArgumentException("Unknown TooltipComponent");
    }

    int getWidth(Font font);
}
