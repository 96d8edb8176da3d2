// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
  private final String key;
  private final String text;
  private final Object[] args;

  MutableComponent(String key, String text, Object[] args) {
    this.key = key;
    this.text = text;
    this.args = args.clone();
  }

  public String getKey() { return key; }

  public String getString() {
    if (key == null) return text;
    Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
    String format = Language.getInstance().getOrDefault(key);
    try {
      // Uses full String.format, while Minecraft's translations accept only %s, numbered %n$s and
      // %% placeholders.
      return String.format(format, values);
    } catch (IllegalFormatException error) {
      return format;
    }
  }

  @Override public String toString() { return getString(); }
}
