// Stand-in for Minecraft's GameNarrator: keeps what it would have said instead of speaking.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GameNarrator {

    private final List<String> said = new ArrayList<>();

    public void saySystemNow(Component message) {
        said.add(message.getString());
    }

    public List<String> said() {
        return said;
    }
}
