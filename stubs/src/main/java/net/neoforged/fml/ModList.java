// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.List;

/**
 * Holds only mod ids and is replaced wholesale through set, which NeoForge lacks.
 */
public final class ModList {
  private static ModList instance = new ModList(List.of());
  private final List<String> modIds;

  private ModList(List<String> modIds) { this.modIds = List.copyOf(modIds); }

  public static ModList get() { return instance; }
  public static void set(List<String> modIds) { instance = new ModList(modIds); }

  public boolean isLoaded(String modId) { return modIds.contains(modId); }
  public List<String> getModIds() { return modIds; }
}
