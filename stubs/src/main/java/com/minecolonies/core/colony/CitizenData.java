// Stand-in for MineColonies' CitizenData.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.util.AttributeModifierUtils;

public class CitizenData extends ICitizenData {
  public CitizenData(int id, String name, IColony colony) { super(id, name, colony); }

  public void setEntity(AbstractEntityCitizen entity) {
    this.entity = entity;
    if (entity != null) initEntityValues();
  }

  public void initEntityValues() {
    getEntity().ifPresent(citizen -> {
      AttributeModifierUtils.removeAllHealthModifiers(citizen);
      citizen.setHealth(citizen.getMaxHealth());
    });
  }
}
