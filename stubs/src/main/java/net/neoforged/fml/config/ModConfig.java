// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

/**
 * A plain record that holds no loaded values.
 */
public record ModConfig(Type getType, IConfigSpec getSpec, ModContainer getModContainer, String getFileName) {
  public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
