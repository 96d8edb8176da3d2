// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;
import java.util.*;
import net.neoforged.fml.config.IConfigSpec;
import org.tomlj.Toml;

public final class ModConfigSpec implements IConfigSpec {
  private final List<ConfigValue<?>> values;

  private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

  /** Reads the file; a missing, invalid or out-of-range value takes its default, and then the file is written anew. */
  public void load(Path file) {
    try {
      var toml = Files.exists(file) ? Toml.parse(file) : null;
      boolean readable = toml != null && !toml.hasErrors(), rewrite = !readable;
      var out = new StringBuilder();
      for (ConfigValue<?> value : values) {
        rewrite |= !value.read(readable ? toml.get(value.name) : null);
        out.append("# ").append(value.comment).append('\n').append(value.name).append(" = ").append(value.value).append("\n\n");
      }
      if (rewrite) Files.writeString(Files.createDirectories(file.getParent()).resolve(file.getFileName()), out);
    } catch (IOException error) {
      throw new UncheckedIOException(error);
    }
  }

  public static class ConfigValue<T extends Comparable<T>> {
    private final String name, comment;
    private final T defaultValue, min, max;
    private T value;

    ConfigValue(String name, String comment, T defaultValue, T min, T max) {
      this.name = name;
      this.comment = comment;
      this.defaultValue = this.value = defaultValue;
      this.min = min;
      this.max = max;
    }

    @SuppressWarnings("unchecked")
    private boolean read(Object raw) {
      if (raw instanceof Long number && defaultValue instanceof Integer) raw = number == number.intValue() ? number.intValue() : null;
      boolean valid = raw != null && raw.getClass() == defaultValue.getClass() && ((T) raw).compareTo(min) >= 0 && ((T) raw).compareTo(max) <= 0;
      value = valid ? (T) raw : defaultValue;
      return valid;
    }

    /**
     * Returns the default until load has run, where NeoForge throws when a value is read before
     * its config is loaded.
     */
    public T get() { return value; }
  }

  public static final class IntValue extends ConfigValue<Integer> {
    IntValue(String name, String comment, int defaultValue, int min, int max) { super(name, comment, defaultValue, min, max); }
  }

  public static final class DoubleValue extends ConfigValue<Double> {
    DoubleValue(String name, String comment, double defaultValue, double min, double max) { super(name, comment, defaultValue, min, max); }
  }

  public static final class Builder {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private String comment = "";

    /**
     * Unlike NeoForge, whose builder clears the comment after the next define, this comment stays
     * on every later value until it is replaced.
     */
    public Builder comment(String comment) {
      this.comment = comment;
      return this;
    }

    private <V extends ConfigValue<?>> V add(V value) {
      values.add(value);
      return value;
    }

    public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(name, comment, defaultValue, min, max)); }
    public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(name, comment, defaultValue, min, max)); }
    public ModConfigSpec build() { return new ModConfigSpec(values); }
  }
}
