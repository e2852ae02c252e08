// Stand-in for Minecraft's FormattedCharSequence: one line of text in display order, without styles.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {

    String text();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
