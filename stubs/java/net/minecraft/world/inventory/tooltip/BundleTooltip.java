// Stand-in for Minecraft's BundleTooltip: the items shown in a bundle's tooltip.
package net.minecraft.world.inventory.tooltip;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record BundleTooltip(List<ItemStack> items) implements TooltipComponent {
}
