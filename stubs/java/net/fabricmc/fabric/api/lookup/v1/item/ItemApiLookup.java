// Stand-in for Fabric API's ItemApiLookup: finds an API instance for an item stack through the
// provider registered for its item.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class ItemApiLookup<A, C> {

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        @Nullable
        A find(ItemStack stack, C context);
    }

    private final Map<Item, ItemApiProvider<A, C>> providers = new HashMap<>();

    public void registerForItems(ItemApiProvider<A, C> provider, Item... items) {
        for (Item item : items) {
            providers.put(item, provider);
        }
    }

    @Nullable
    public A find(ItemStack stack, C context) {
        var provider = providers.get(stack.getItem());
        return provider == null ? null : provider.find(stack, context);
    }
}
