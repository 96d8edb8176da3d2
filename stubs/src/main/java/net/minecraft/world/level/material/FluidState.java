// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

/**
 * Only empty or not, with no fluid type or amount.
 */
public record FluidState(boolean isEmpty) {
  public static final FluidState EMPTY = new FluidState(true);
  public static final FluidState FLUID = new FluidState(false);
}
