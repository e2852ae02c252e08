// Stand-in for Minecraft's Component: literal text only.
package net.minecraft.network.chat;

public interface Component extends FormattedText {

    static Component literal(String text) {
        return new Literal(text);
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() {
            return text;
        }
    }
}
