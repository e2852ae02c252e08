// Stand-in for Minecraft's DataComponentPatch: the components set on top of a prototype.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only set values; Minecraft's patch can also mark components as removed.
 */
public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {

    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    public static Builder builder() {
        return new Builder();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return new DataComponentPatch(Map.copyOf(values));
        }
    }
}
