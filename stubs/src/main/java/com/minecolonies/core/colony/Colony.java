// Stand-in for MineColonies' Colony.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.permissions.ColonyPermissionEventHandler;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Colony extends IColony {
  private final BlockPos center;
  private final int radius;
  private final Set<UUID> allowedPlayers = new HashSet<>();
  private final ColonyPermissionEventHandler eventHandler = new ColonyPermissionEventHandler(this);

  public Colony(int id, Level world, BlockPos center, int radius) {
    super(id, world);
    this.center = center;
    this.radius = radius;
  }

  public ColonyPermissionEventHandler getEventHandler() { return eventHandler; }

  /**
   * Membership here is a square of radius blocks around the center on X and Z only; MineColonies
   * checks claimed chunks instead.
   */
  public boolean isCoordInColony(Level level, BlockPos pos) {
    return level == getWorld() && Math.abs(pos.getX() - center.getX()) <= radius && Math.abs(pos.getZ() - center.getZ()) <= radius;
  }

  public void allowPlayer(UUID player) { allowedPlayers.add(player); }
  public boolean mayUseBlocks(UUID player) { return allowedPlayers.contains(player); }
}
