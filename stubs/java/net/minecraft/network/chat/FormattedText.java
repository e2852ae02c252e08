// Stand-in for Minecraft's FormattedText: text without its styles.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
