// Stand-in for MineColonies' building manager.
package com.minecolonies.api.colony.managers.interfaces;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;

public class IRegisteredStructureManager {
  private final IColony colony;
  private final Map<BlockPos, IBuilding> buildings = new LinkedHashMap<>();

  public IRegisteredStructureManager(IColony colony) { this.colony = colony; }

  public Map<BlockPos, IBuilding> getBuildings() { return Collections.unmodifiableMap(buildings); }
  public IBuilding getBuilding(BlockPos pos) { return buildings.get(pos); }

  public AbstractBuilding addNewBuilding(TileEntityColonyBuilding hut, BuildingEntry entry) {
    AbstractBuilding building = entry.produceBuilding(hut.getBlockPos(), colony);
    building.setTileEntity(hut);
    buildings.put(hut.getBlockPos(), building);
    return building;
  }

  public <T extends IBuilding> BlockPos getBestBuilding(BlockPos from, Class<T> type, Predicate<T> filter) {
    return buildings.values().stream().filter(type::isInstance).map(type::cast).filter(filter)
        .map(IBuilding::getPosition).min(Comparator.comparingDouble(from::distSqr)).orElse(null);
  }
}
