// Stand-in for Minecraft's GuiGraphicsExtractor: keeps the text drawn into it instead of drawing, and
// a scissor stack.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class GuiGraphicsExtractor {

    private final List<String> drawn = new ArrayList<>();
    private final ScissorStack scissorStack = new ScissorStack();

    public void drawString(Component text, int x, int y) {
        drawn.add(text.getString());
    }

    public List<String> drawn() {
        return drawn;
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        // Pushes the rectangle as given; Minecraft's scissor stack keeps its intersection with the
        // current top, so nested scissors never narrow here.
        scissorStack.push(new ScreenRectangle(minX, minY, maxX - minX, maxY - minY));
    }

    public void disableScissor() {
        scissorStack.pop();
    }

    public static class ScissorStack {
        private final Deque<ScreenRectangle> stack = new ArrayDeque<>();

        public void push(ScreenRectangle rectangle) {
            stack.push(rectangle);
        }

        public void pop() {
            stack.pop();
        }

        @Nullable
        public ScreenRectangle peek() {
            return stack.peek();
        }
    }
}
