// Stand-in for MineColonies' WorldUtil.
package com.minecolonies.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class WorldUtil {
  public static boolean isDayTime(Level level) { return Math.floorMod(level.getDayTime(), 24_000L) < 12_000L; }

  public static boolean isBlockLoaded(Level level, BlockPos pos) { return level.hasChunkAt(pos); }

  private WorldUtil() {}
}
