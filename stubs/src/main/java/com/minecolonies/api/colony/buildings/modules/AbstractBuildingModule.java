// Stand-in for MineColonies' AbstractBuildingModule.
package com.minecolonies.api.colony.buildings.modules;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class AbstractBuildingModule {
  protected AbstractBuilding building;
  private boolean dirty;

  public AbstractBuildingModule setBuilding(AbstractBuilding building) {
    this.building = building;
    return this;
  }

  public void markDirty() { dirty = true; }
  public boolean isDirty() { return dirty; }
  public void clearDirty() { dirty = false; }

  public void onColonyTick(IColony colony) {}

  public void onUpgradeComplete(int newLevel) {}

  public void serializeToView(RegistryFriendlyByteBuf buffer) {}
}
