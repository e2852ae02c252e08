/*
 * Tests JsonConfig against files in a temporary directory. Loading clamps numbers into their range
 * and falls back to defaults for missing or unusable values. It then writes the file back in the
 * sections the builder defined. A root that is not an object leaves the current values in place.
 * Reload listeners run on save but not on load.
 */
package com.lowdragmc.lowdraglib2.compat.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonConfigTest {

    enum Mode { FAST, SAFE }

    record Spec(JsonConfig.IntValue size, JsonConfig.DoubleValue scale, JsonConfig.BooleanValue enabled,
                JsonConfig.EnumValue<Mode> mode) {
        static Spec define(JsonConfig.Builder builder) {
            // push opens the client section for size and scale; pop returns to the root, so
            // enabled and mode sit at top level.
            var size = builder.push("client").defineInRange("size", 5, 0, 10);
            var scale = builder.defineInRange("scale", 1.0, 0.5, 2.0);
            var enabled = builder.pop().define("enabled", true);
            return new Spec(size, scale, enabled, builder.defineEnum("mode", Mode.SAFE));
        }
    }

    @TempDir
    Path dir;

    @Test
    void loadClampsFallsBackAndWritesTheFileBackInSections() throws Exception {
        var config = new JsonConfig();
        // The returned spec reads and writes values held by this config.
        var spec = JsonConfig.create(Spec::define, () -> config);
        Path file = dir.resolve("config/ldlib2.json");
        Files.createDirectories(file.getParent());
        // size 15 lies above its range of 0 to 10, scale is missing, and TURBO names no Mode
        // constant.
        Files.writeString(file, "{\"client\": {\"size\": 15}, \"enabled\": false, \"mode\": \"TURBO\"}");

        config.load(file);

        // 15 is clamped to the top of the range, 10; the missing scale and the unknown mode take
        // their defaults, 1.0 and SAFE.
        assertEquals(10, spec.size().get());
        assertEquals(1.0, spec.scale().get());
        assertEquals(false, spec.enabled().get());
        assertEquals(Mode.SAFE, spec.mode().get());
        assertTrue(config.isLoaded());
        // The written file holds the corrected values, adds the missing scale and keeps size and
        // scale under client.
        assertEquals(JsonParser.parseString("{\"client\": {\"size\": 10, \"scale\": 1.0}, \"enabled\": false, \"mode\": \"SAFE\"}"),
                JsonParser.parseString(Files.readString(file)));
    }

    @Test
    void aRootThatIsNotAnObjectKeepsTheValuesAndIsRewritten() throws Exception {
        var config = new JsonConfig();
        var spec = Spec.define(config.builder());
        // Set before load so the test can see it survive an unusable file.
        spec.size().set(7);
        Path file = dir.resolve("broken.json");
        Files.writeString(file, "[1, 2]");

        config.load(file);

        // The array root is ignored on load, and the rewritten file is an object holding the value
        // set before.
        assertEquals(7, spec.size().get());
        assertEquals(7, JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .getAsJsonObject("client").get("size").getAsInt());
    }

    @Test
    void saveRunsTheListenersAndLoadDoesNot() throws Exception {
        var config = new JsonConfig();
        var spec = Spec.define(config.builder());
        var reloads = new AtomicInteger();
        config.onReload(reloads::incrementAndGet);
        Path file = dir.resolve("saved.json");

        // saved.json does not exist yet; loading it still runs no listener.
        config.load(file);
        assertEquals(0, reloads.get());
        spec.mode().set(Mode.FAST);
        config.save();

        // save writes the changed mode and runs the listener exactly once.
        assertEquals(1, reloads.get());
        assertEquals("FAST", JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("mode").getAsString());
    }
}
