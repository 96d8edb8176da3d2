// Stand-in for MineColonies' IColony.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.managers.interfaces.*;
import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import com.minecolonies.core.colony.managers.CitizenManager;
import net.minecraft.world.level.Level;

public abstract class IColony {
  private final int id;
  private final Level world;
  private final CitizenManager citizenManager = new CitizenManager(this);
  private final IRegisteredStructureManager buildingManager = new IRegisteredStructureManager(this);
  private final IRequestManager requestManager = new IRequestManager();
  private final IRaiderManager raiderManager = new IRaiderManager();

  protected IColony(int id, Level world) {
    this.id = id;
    this.world = world;
  }

  public int getID() { return id; }
  public Level getWorld() { return world; }
  public CitizenManager getCitizenManager() { return citizenManager; }
  public IRegisteredStructureManager getServerBuildingManager() { return buildingManager; }
  public IRequestManager getRequestManager() { return requestManager; }
  public IRaiderManager getRaiderManager() { return raiderManager; }

  public void onColonyTick() { buildingManager.getBuildings().values().forEach(building -> building.onColonyTick(this)); }
}
