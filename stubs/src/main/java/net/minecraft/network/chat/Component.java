// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

public interface Component {
  String getString();

  static MutableComponent literal(String text) { return new MutableComponent(null, text, new Object[0]); }

  static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, null, args); }

  /**
   * Arguments pass through unchanged in this stub, unlike Minecraft, which turns any argument that
   * is neither a component nor an allowed primitive into its string.
   */
  static MutableComponent translatableEscape(String key, Object... args) { return translatable(key, args); }
}
