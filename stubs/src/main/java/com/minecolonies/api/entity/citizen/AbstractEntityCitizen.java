// Stand-in for MineColonies' AbstractEntityCitizen.
package com.minecolonies.api.entity.citizen;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.inventory.InventoryCitizen;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractEntityCitizen extends Mob {
  private final ICitizenData citizenData;

  protected AbstractEntityCitizen(Level level, ICitizenData citizenData) {
    super(level);
    this.citizenData = citizenData;
  }

  public ICitizenData getCitizenData() { return citizenData; }

  public InventoryCitizen getInventoryCitizen() { return citizenData.getInventory(); }
}
