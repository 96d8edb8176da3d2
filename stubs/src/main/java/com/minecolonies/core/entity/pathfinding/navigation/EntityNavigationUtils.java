// Stand-in for MineColonies' EntityNavigationUtils.
package com.minecolonies.core.entity.pathfinding.navigation;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import net.minecraft.core.BlockPos;

public final class EntityNavigationUtils {
  public static boolean walkToBuilding(AbstractEntityCitizen citizen, IBuilding building) {
    return walkToPos(citizen, building.getPosition(), 2, true);
  }

  public static boolean walkToPos(AbstractEntityCitizen citizen, BlockPos pos, int range, boolean fullPath) {
    if (citizen.blockPosition().distSqr(pos) <= range * range) {
      citizen.getNavigation().stop();
      return true;
    }
    citizen.getNavigation().moveTo(pos);
    return false;
  }

  private EntityNavigationUtils() {}
}
