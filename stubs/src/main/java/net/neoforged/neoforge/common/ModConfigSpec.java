// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.mojang.logging.LogUtils;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.neoforged.fml.config.IConfigSpec;

import org.tomlj.*;

public final class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public void load(Path file) {
        try {
            TomlParseResult toml = Files.exists(file) ? Toml.parse(file) : null;
            boolean rewrite = toml == null || toml.hasErrors();
            var out = new StringBuilder();
            for (ConfigValue<?> value : values) {
                rewrite |= !value.read(toml == null || toml.hasErrors() ? null : toml.get(value.name));
                out.append("# ").append(value.comment).append("\n# Range: ").append(value.min).append(" ~ ").append(value.max)
                        .append('\n').append(value.name).append(" = ").append(value.value).append("\n\n");
            }
            if (rewrite) {
                LogUtils.getLogger().info("Writing corrected config {}", file);
                Files.createDirectories(file.getParent());
                Files.writeString(file, out.toString());
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final String name;
        private final String comment;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final Class<T> type;
        private T value;

        ConfigValue(String name, String comment, T defaultValue, T min, T max, Class<T> type) {
            this.name = name;
            this.comment = comment;
            this.defaultValue = this.value = defaultValue;
            this.min = min;
            this.max = max;
            this.type = type;
        }

        boolean read(Object raw) {
            if (raw instanceof Long number) raw = type == Integer.class && number == number.intValue() ? (Object) number.intValue() : number.doubleValue();
            if (type.isInstance(raw) && type.cast(raw).compareTo(min) >= 0 && type.cast(raw).compareTo(max) <= 0) {
                value = type.cast(raw);
                return true;
            }
            value = defaultValue;
            return false;
        }

        public T get() { return value; }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String name, String comment, int defaultValue, int min, int max) { super(name, comment, defaultValue, min, max, Integer.class); }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, String comment, double defaultValue, double min, double max) { super(name, comment, defaultValue, min, max, Double.class); }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(name, comment, defaultValue, min, max)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(name, comment, defaultValue, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
