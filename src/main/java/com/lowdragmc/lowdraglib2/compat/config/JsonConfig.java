/*
 * Keeps typed settings in one pretty-printed JSON file. Builder calls append Value objects to the
 * config's list in definition order, each tagged with the section active at that moment. load
 * reads matching keys over the defaults, marks the config loaded and rewrites the whole file from
 * the list, while save rewrites it and then runs the reload listeners. Only values defined before
 * load are read from the file.
 */
package com.lowdragmc.lowdraglib2.compat.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowdragmc.lowdraglib2.LDLib2;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Minimal builder-style config stored as JSON via Gson.
 */
public final class JsonConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A single config entry. Holds the current value plus the metadata needed to (de)serialize it.
     */
    public static abstract class Value<T> {
        final String section;
        final String name;
        final T defaultValue;
        /**
         * Starts at the default; read only parses and returns, and it is readInto or set that
         * replace this field.
         */
        T value;

        Value(String section, String name, T defaultValue) {
            this.section = section;
            this.name = name;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        abstract JsonElement write();

        abstract T read(JsonElement element);
    }

    public static final class IntValue extends Value<Integer> {
        final int min;
        final int max;

        IntValue(String section, String name, int defaultValue, int min, int max) {
            super(section, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        JsonElement write() {
            return GSON.toJsonTree(value);
        }

        @Override
        Integer read(JsonElement element) {
            // Clamps rather than rejects: with min 0 and max 10, a stored 15 loads as 10 and -3 as
            // 0; a non-numeric element throws, and readInto then falls back to the default.
            return Math.max(min, Math.min(max, element.getAsInt()));
        }
    }

    public static final class DoubleValue extends Value<Double> {
        final double min;
        final double max;

        DoubleValue(String section, String name, double defaultValue, double min, double max) {
            super(section, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        JsonElement write() {
            return GSON.toJsonTree(value);
        }

        @Override
        Double read(JsonElement element) {
            return Math.max(min, Math.min(max, element.getAsDouble()));
        }
    }

    public static final class BooleanValue extends Value<Boolean> {

        BooleanValue(String section, String name, boolean defaultValue) {
            super(section, name, defaultValue);
        }

        @Override
        JsonElement write() {
            return GSON.toJsonTree(value);
        }

        @Override
        Boolean read(JsonElement element) {
            // Gson parses a string primitive with Boolean.parseBoolean, so any text other than
            // true, ignoring case, reads as false.
            return element.getAsBoolean();
        }
    }

    public static final class EnumValue<E extends Enum<E>> extends Value<E> {
        final Class<E> type;

        EnumValue(String section, String name, E defaultValue, Class<E> type) {
            super(section, name, defaultValue);
            this.type = type;
        }

        @Override
        JsonElement write() {
            // Stored by constant name, so renaming a constant makes older files fall back to the
            // default.
            return GSON.toJsonTree(value.name());
        }

        @Override
        E read(JsonElement element) {
            // valueOf is case-sensitive and throws on unknown names, which readInto turns into the
            // default.
            return Enum.valueOf(type, element.getAsString());
        }
    }

    /**
     * Fluent builder registering values into this config.
     */
    public final class Builder {
        private String section = "";

        /**
         * Replaces rather than stacks the section, so sections never nest; pushing again switches
         * sections, and pop always returns to the top level, stored as the empty string.
         */
        public Builder push(String section) {
            this.section = section;
            return this;
        }

        public Builder pop() {
            this.section = "";
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return register(new IntValue(section, name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return register(new DoubleValue(section, name, defaultValue, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return register(new BooleanValue(section, name, defaultValue));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            // getDeclaringClass keeps constants with their own bodies resolving to the enum class
            // that valueOf needs.
            return register(new EnumValue<>(section, name, defaultValue, defaultValue.getDeclaringClass()));
        }

        /**
         * Names are not checked, so the same name defined twice in one section reads the same key,
         * and on write the later entry replaces the earlier one.
         */
        private <V extends Value<?>> V register(V value) {
            values.add(value);
            return value;
        }

        public <C> C configure(Function<Builder, C> factory) {
            return factory.apply(this);
        }
    }

    private final List<Value<?>> values = new ArrayList<>();
    private final List<Runnable> reloadListeners = new ArrayList<>();
    private Path file;
    /**
     * Set by load even when the file is missing or unreadable, so it means loading was attempted.
     */
    private boolean loaded;

    public Builder builder() {
        return new Builder();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Registers a listener that runs after every {@link #save()}.
     */
    public void onReload(Runnable listener) {
        reloadListeners.add(listener);
    }

    /**
     * Reads the backing json into the registered values, then writes them back. Missing entries keep
     * their defaults.
     */
    public void load(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try {
                // A root that is not a JSON object throws here, leaving every value at its
                // default.
                JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                for (Value<?> value : values) {
                    // A missing section object gives null and the entry is skipped; a section key
                    // holding a non-object throws and ends the loop through the outer catch, so
                    // entries handled earlier keep what they read and later ones keep defaults.
                    JsonObject holder = value.section.isEmpty() ? root : root.getAsJsonObject(value.section);
                    if (holder != null && holder.has(value.name)) {
                        readInto(value, holder.get(value.name));
                    }
                }
            } catch (IOException | RuntimeException e) {
                LDLib2.LOGGER.error("Failed to read config {}, keeping defaults", file, e);
            }
        }
        // Rewriting right away adds keys missing from the file, drops unknown keys and stores
        // clamped or defaulted values, so an unreadable file is replaced with defaults; listeners
        // are not run here.
        this.loaded = true;
        write();
    }

    /**
     * The raw type lets a wildcard value take its own read result; a parse failure resets only
     * that entry instead of aborting the load.
     */
    private static void readInto(Value value, JsonElement element) {
        try {
            value.value = value.read(element);
        } catch (RuntimeException e) {
            LDLib2.LOGGER.warn("Config entry {} has an invalid value {}, using the default", value.name, element);
            value.value = value.defaultValue;
        }
    }

    /**
     * Persists the current values and notifies the reload listeners.
     */
    public void save() {
        write();
        reloadListeners.forEach(Runnable::run);
    }

    private void write() {
        // Before load sets a path, save only notifies the listeners and nothing touches disk.
        if (file == null) {
            return;
        }
        JsonObject root = new JsonObject();
        for (Value<?> value : values) {
            JsonObject holder = root;
            if (!value.section.isEmpty()) {
                if (!root.has(value.section)) {
                    root.add(value.section, new JsonObject());
                }
                holder = root.getAsJsonObject(value.section);
            }
            holder.add(value.name, value.write());
        }
        try {
            // Write failures are only logged, so save still runs its listeners afterwards.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException e) {
            LDLib2.LOGGER.error("Failed to write config {}", file, e);
        }
    }

    /**
     * Runs a spec factory against a builder of the supplied config instance and returns what it builds.
     *
     * @param <C>     the holder type built by the factory (the value views)
     * @param factory a {@code Builder -> holder} factory
     * @param holder  supplies the config the values are registered into
     */
    public static <C> C create(Function<Builder, C> factory, Supplier<JsonConfig> holder) {
        // Calls the supplier once and hands the factory a fresh Builder on that config, so the
        // values it defines join that config and must exist before its load.
        return holder.get().builder().configure(factory);
    }
}
