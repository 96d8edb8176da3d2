// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * Always centred on the origin, with no way to move the centre.
 */
public final class WorldBorder {
  private double size = 60_000_000;

  public void setSize(double size) { this.size = size; }

  public boolean isWithinBounds(BlockPos pos) {
    return Math.abs(pos.getX() + 0.5) < size / 2 && Math.abs(pos.getZ() + 0.5) < size / 2;
  }
}
