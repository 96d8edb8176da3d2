// Stand-in for MineColonies' CitizenManager.
package com.minecolonies.core.colony.managers;

import com.minecolonies.api.colony.*;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import java.util.*;
import net.minecraft.core.BlockPos;

public class CitizenManager {
  private final IColony colony;
  private final Map<Integer, ICitizenData> citizens = new LinkedHashMap<>();
  private int nextId = 1;

  public CitizenManager(IColony colony) { this.colony = colony; }

  public CitizenData createAndRegisterCivilianData(String name) {
    var data = new CitizenData(nextId++, name, colony);
    citizens.put(data.getId(), data);
    return data;
  }

  public EntityCitizen spawnCitizen(CitizenData data, BlockPos pos) {
    var entity = new EntityCitizen(colony.getWorld(), data);
    entity.setPos(pos);
    colony.getWorld().addFreshEntity(entity);
    data.setEntity(entity);
    return entity;
  }

  public List<ICitizenData> getCitizens() { return new ArrayList<>(citizens.values()); }

  public ICitizenData getCivilian(int id) { return citizens.get(id); }

  public void removeCivilian(ICivilianData civilian) {
    citizens.remove(civilian.getId(), civilian);
  }
}
