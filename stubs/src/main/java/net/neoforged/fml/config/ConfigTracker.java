// Stand-in for NeoForge's ConfigTracker.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.*;

/**
 * Static lists, and loadServerConfigs loads specs straight from files with no config events or
 * file watching.
 */
public final class ConfigTracker {
  private static final List<ModConfig> CONFIGS = new ArrayList<>();

  public static synchronized void register(ModConfig config) { CONFIGS.add(config); }

  public static synchronized List<ModConfig> configs() { return List.copyOf(CONFIGS); }

  public static synchronized void loadServerConfigs(Path folder) {
    for (ModConfig config : CONFIGS) {
      if (config.getType() == ModConfig.Type.SERVER) config.getSpec().load(folder.resolve(config.getFileName()));
    }
  }

  private ConfigTracker() {}
}
