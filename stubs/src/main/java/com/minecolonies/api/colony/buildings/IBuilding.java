// Stand-in for MineColonies' IBuilding.
package com.minecolonies.api.colony.buildings;

import com.minecolonies.api.colony.IColony;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.items.IItemHandler;

public interface IBuilding {
  BlockPos getPosition();

  int getBuildingLevel();

  IItemHandler getItemHandlerCap();

  void onColonyTick(IColony colony);
}
