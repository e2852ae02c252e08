/*
 * Checks ChunkRenderTypeSet built from varargs or a list: membership, union, intersection and the
 * shared empty set.
 */
package com.lowdragmc.lowdraglib2.compat.model;

import static net.minecraft.client.renderer.chunk.ChunkSectionLayer.CUTOUT;
import static net.minecraft.client.renderer.chunk.ChunkSectionLayer.SOLID;
import static net.minecraft.client.renderer.chunk.ChunkSectionLayer.TRANSLUCENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;

import org.junit.jupiter.api.Test;

class ChunkRenderTypeSetTest {

    @Test
    void ofUnionAndIntersectionCombineLayers() {
        var opaque = ChunkRenderTypeSet.of(SOLID, CUTOUT);
        var blended = ChunkRenderTypeSet.of(List.of(TRANSLUCENT, CUTOUT));

        assertTrue(opaque.contains(CUTOUT));
        assertFalse(opaque.contains(TRANSLUCENT));
        // CUTOUT is in both sets but appears only once in the union.
        assertEquals(List.of(SOLID, CUTOUT, TRANSLUCENT), ChunkRenderTypeSet.union(opaque, blended).asList());
        // Only CUTOUT is in both sets.
        assertEquals(List.of(CUTOUT), ChunkRenderTypeSet.intersection(opaque, blended).asList());
    }

    @Test
    void emptyResultsAreNoneAndAnIntersectionOfNoSetsIsAll() {
        assertSame(ChunkRenderTypeSet.none(), ChunkRenderTypeSet.of(List.of()));
        assertSame(ChunkRenderTypeSet.none(), ChunkRenderTypeSet.union());
        // Every empty result is the same none() instance: from an empty list, a union of no sets,
        // or two disjoint sets.
        assertSame(ChunkRenderTypeSet.none(), ChunkRenderTypeSet.intersection(ChunkRenderTypeSet.of(SOLID), ChunkRenderTypeSet.of(CUTOUT)));
        assertTrue(ChunkRenderTypeSet.none().isEmpty());
        // An intersection of no sets yields every ChunkSectionLayer.
        assertEquals(List.of(ChunkSectionLayer.values()), ChunkRenderTypeSet.intersection().asList());
    }
}
