// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines only four blocks, and water and lava are plain blocks flagged as fluid.
 */
public final class Blocks {
  public static final Block AIR = register("air", new Block(false, false));
  public static final Block STONE = register("stone", new Block(true, false));
  public static final Block WATER = register("water", new Block(false, true));
  public static final Block LAVA = register("lava", new Block(false, true));

  private static Block register(String name, Block block) {
    return Registry.of(Registries.BLOCK).register(ResourceLocation.parse(name), block);
  }

  private Blocks() {}
}
