// Stand-in for Minecraft's DimensionType.
package net.minecraft.world.level.dimension;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Has no DIM-1 or DIM1 folders for the nether and end, unlike Minecraft.
 */
public final class DimensionType {
  public static Path getStorageFolder(ResourceKey<Level> dimension, Path root) {
    if (dimension.equals(Level.OVERWORLD)) return root;
    return root.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
  }

  private DimensionType() {}
}
