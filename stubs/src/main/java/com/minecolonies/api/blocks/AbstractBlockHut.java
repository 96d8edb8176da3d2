// Stand-in for MineColonies' AbstractBlockHut.
package com.minecolonies.api.blocks;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockHut<B extends AbstractBlockHut<B>> extends Block implements EntityBlock {
  public abstract String getHutName();

  public abstract BuildingEntry getBuildingEntry();

  @Override
  public void onPlace(BlockState state, Level level, BlockPos pos) {
    var colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, pos);
    if (colony != null && level.getBlockEntity(pos) instanceof TileEntityColonyBuilding hut) {
      colony.getServerBuildingManager().addNewBuilding(hut, getBuildingEntry());
    }
  }
}
