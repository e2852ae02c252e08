/*
 * Represents a fixed set of chunk section layers backed by an EnumSet, with shared empty and full
 * instances and factories that build sets from arrays, collections, unions and intersections. When
 * of, union or intersection produce an empty result, they return the shared empty instance.
 */
package com.lowdragmc.lowdraglib2.compat.model;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;

/**
 * An immutable set of chunk section layers.
 */
public final class ChunkRenderTypeSet implements Iterable<ChunkSectionLayer> {

    private static final ChunkRenderTypeSet NONE = new ChunkRenderTypeSet(EnumSet.noneOf(ChunkSectionLayer.class));
    private static final ChunkRenderTypeSet ALL = new ChunkRenderTypeSet(EnumSet.allOf(ChunkSectionLayer.class));

    private final EnumSet<ChunkSectionLayer> layers;

    private ChunkRenderTypeSet(EnumSet<ChunkSectionLayer> layers) {
        this.layers = layers;
    }

    public static ChunkRenderTypeSet none() {
        return NONE;
    }

    public static ChunkRenderTypeSet all() {
        return ALL;
    }

    public static ChunkRenderTypeSet of(ChunkSectionLayer... layers) {
        return of(List.of(layers));
    }

    public static ChunkRenderTypeSet of(Collection<ChunkSectionLayer> layers) {
        // The empty case must come first: EnumSet.copyOf throws when given an empty collection
        // that is not itself an EnumSet, because it has no element to learn the enum type from.
        if (layers.isEmpty()) {
            return NONE;
        }
        return new ChunkRenderTypeSet(EnumSet.copyOf(layers));
    }

    public static ChunkRenderTypeSet union(ChunkRenderTypeSet... sets) {
        EnumSet<ChunkSectionLayer> result = EnumSet.noneOf(ChunkSectionLayer.class);
        for (ChunkRenderTypeSet set : sets) {
            result.addAll(set.layers);
        }
        return result.isEmpty() ? NONE : new ChunkRenderTypeSet(result);
    }

    public static ChunkRenderTypeSet intersection(ChunkRenderTypeSet... sets) {
        // Starts from every layer and narrows with each argument, e.g. intersection({A,B},{B,C})
        // keeps only B; with no arguments the result is a new set holding all layers.
        EnumSet<ChunkSectionLayer> result = EnumSet.allOf(ChunkSectionLayer.class);
        for (ChunkRenderTypeSet set : sets) {
            result.retainAll(set.layers);
        }
        return result.isEmpty() ? NONE : new ChunkRenderTypeSet(result);
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    public boolean contains(ChunkSectionLayer layer) {
        return layers.contains(layer);
    }

    public List<ChunkSectionLayer> asList() {
        return List.copyOf(layers);
    }

    @Override
    public Iterator<ChunkSectionLayer> iterator() {
        return layers.iterator();
    }
}
