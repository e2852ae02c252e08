// Stand-in for Minecraft's ItemStack: an item, a count and a component patch.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.PatchedDataComponentMap;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private final PatchedDataComponentMap components = new PatchedDataComponentMap(DataComponentMap.EMPTY);

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /**
     * Uses only the item's default; Minecraft reads the stack's max-stack-size component, which a
     * patch can change.
     */
    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    public DataComponentPatch getComponentsPatch() {
        return components.asPatch();
    }

    public void applyComponents(DataComponentPatch patch) {
        components.applyPatch(patch);
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        var copy = new ItemStack(item, count);
        copy.applyComponents(getComponentsPatch());
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
