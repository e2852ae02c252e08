// Stand-in for Minecraft's PatchedDataComponentMap: a prototype (not stood in for) plus a mutable patch.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class PatchedDataComponentMap implements DataComponentMap {

    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) {
    }

    public void applyPatch(DataComponentPatch components) {
        patch.putAll(components.values());
    }

    public DataComponentPatch asPatch() {
        return patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(Map.copyOf(patch));
    }
}
