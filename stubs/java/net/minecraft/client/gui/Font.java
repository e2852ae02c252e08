// Stand-in for Minecraft's Font: every character has the same advance; lines wrap at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    private final int advance;

    public Font(int advance) {
        this.advance = advance;
    }

    public int width(String text) {
        return text.length() * advance;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /** Fills each line with whole words while they fit; a word wider than the line stands alone. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        var lines = new ArrayList<FormattedCharSequence>();
        var line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                lines.add(FormattedCharSequence.forward(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(FormattedCharSequence.forward(line.toString()));
        return lines;
    }
}
