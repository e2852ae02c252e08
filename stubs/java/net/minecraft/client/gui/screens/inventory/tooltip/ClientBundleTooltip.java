// Stand-in for Minecraft's ClientBundleTooltip: a grid of four 24-pixel item slots a row.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.world.inventory.tooltip.BundleTooltip;

public class ClientBundleTooltip implements ClientTooltipComponent {

    private final BundleTooltip contents;

    public ClientBundleTooltip(BundleTooltip contents) {
        this.contents = contents;
    }

    @Override
    public int getWidth(Font font) {
        return 24 * Math.min(4, Math.max(1, contents.items().size()));
    }
}
