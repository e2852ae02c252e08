// Stand-in for Minecraft's TooltipComponent: data for a tooltip part that is not text.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
