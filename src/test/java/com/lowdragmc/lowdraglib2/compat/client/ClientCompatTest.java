/*
 * Checks the client compatibility helpers. TooltipElements.gather should keep text whole, or wrap
 * it to the wider side of the cursor, and turn tooltip data into components. A GuiLayer lambda
 * should receive its arguments unchanged, and FabricReloadListener should keep its id and forward
 * to its delegate. PipRenderers.vanilla should build fresh renderers over a given buffer source.
 * All widths are measured with a font that, as the assertions show, gives every character 6
 * pixels.
 */
package com.lowdragmc.lowdraglib2.compat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.junit.jupiter.api.Test;

class ClientCompatTest {

    /**
     * With 6 pixels per character, 16 characters measure 96 and "bundle" measures 36.
     */
    private static final Font FONT = new Font(6);

    /** 50 characters, 300 pixels wide: too wide for either side of the cursor on a 400 wide screen. */
    private static final List<Either<FormattedText, TooltipComponent>> LONG_TEXT =
            List.of(Either.left(Component.literal("a tooltip line that is much too wide for the sides")));

    private static List<Integer> widths(List<ClientTooltipComponent> components) {
        return components.stream().map(component -> component.getWidth(FONT)).toList();
    }

    @Test
    void gatherKeepsTextWholeWhenTheTooltipFitsOnEitherSide() {
        var shortText = List.<Either<FormattedText, TooltipComponent>>of(Either.left(Component.literal("x".repeat(16))));

        // The 96-pixel line fits beside a cursor at 10 and at 300 on a 400-wide screen, so it
        // stays one component both times.
        assertEquals(List.of(96), widths(TooltipElements.gather(shortText, 10, 400, FONT)));
        assertEquals(List.of(96), widths(TooltipElements.gather(shortText, 300, 400, FONT)));
    }

    @Test
    void gatherWrapsToTheWiderSideWhenTheTooltipFitsOnNeither() {
        var left = TooltipElements.gather(LONG_TEXT, 250, 400, FONT);
        var right = TooltipElements.gather(LONG_TEXT, 100, 400, FONT);

        // 230 pixels left of the cursor at 250; 284 right of it at 100
        assertEquals(List.of(216, 78), widths(left));
        assertEquals(List.of(264, 30), widths(right));
    }

    @Test
    void gatherTurnsRightHandElementsIntoComponents() {
        List<Either<FormattedText, TooltipComponent>> elements = List.of(
                Either.left(Component.literal("bundle")), Either.right(new BundleTooltip(List.of())));

        var components = TooltipElements.gather(elements, 10, 400, FONT);

        // The text line and the empty bundle tooltip each become one component, 36 and 24 pixels
        // wide.
        assertEquals(List.of(36, 24), widths(components));
        assertInstanceOf(ClientBundleTooltip.class, components.get(1));
    }

    @Test
    void aGuiLayerRendersWhatFabricAsksTheHudElementFor() {
        var calls = new ArrayList<Object>();
        // The lambda records both arguments in order, so the test can check they arrive untouched.
        GuiLayer layer = (graphics, deltaTracker) -> calls.addAll(List.of(graphics, deltaTracker));
        var graphics = new GuiGraphicsExtractor();

        layer.extractRenderState(graphics, DeltaTracker.ZERO);

        assertEquals(List.of(graphics, DeltaTracker.ZERO), calls);
    }

    @Test
    void theReloadListenerHasItsOwnIdAndForwardsToTheDelegate() {
        var future = new CompletableFuture<Void>();
        var shared = new ArrayList<PreparableReloadListener.SharedState>();
        // Both reload and prepareSharedState record the state they are given, so the list shows
        // which calls reached the delegate.
        var delegate = new PreparableReloadListener() {
            @Override
            public CompletableFuture<Void> reload(SharedState sharedState, Executor backgroundExecutor,
                                                  PreparationBarrier preparationBarrier, Executor gameExecutor) {
                shared.add(sharedState);
                return future;
            }

            @Override
            public void prepareSharedState(SharedState sharedState) {
                shared.add(sharedState);
            }

            @Override
            public String getName() {
                return "delegate";
            }
        };
        var id = Identifier.fromNamespaceAndPath("ldlib2", "models");
        var listener = new FabricReloadListener(id, delegate);
        var state = new PreparableReloadListener.SharedState();

        listener.prepareSharedState(state);

        // The id given to the constructor is the one reported to Fabric.
        assertSame(id, listener.getFabricId());
        // Getting the very same future back shows the listener returns the delegate's result as
        // is.
        assertSame(future, listener.reload(state, Runnable::run, CompletableFuture::completedFuture, Runnable::run));
        // One entry from prepareSharedState and one from reload, both the same state object.
        assertEquals(List.of(state, state), shared);
        assertEquals("delegate", listener.getName());
    }

    @Test
    void vanillaBuildsSixNewRenderersOverTheBuffers() {
        var buffers = new MultiBufferSource.BufferSource();

        // Building twice over the same buffers lets the test tell new renderers from reused ones.
        var renderers = PipRenderers.vanilla(buffers);
        var again = PipRenderers.vanilla(buffers);

        // Six distinct renderer classes, so no kind appears twice.
        assertEquals(6, renderers.stream().map(Object::getClass).distinct().count());
        // Each renderer writes into the buffer source it was built with.
        assertTrue(renderers.stream().allMatch(renderer -> renderer.getBufferSource() == buffers));
        for (int i = 0; i < renderers.size(); i++) {
            // Matching positions hold different objects, so each call builds new renderers.
            assertNotSame(renderers.get(i), again.get(i));
        }
    }
}
