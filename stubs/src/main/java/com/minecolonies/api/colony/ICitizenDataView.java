// Stand-in for MineColonies' citizen view on the client.
package com.minecolonies.api.colony;

import com.minecolonies.api.entity.citizen.citizenhandlers.ICitizenHappinessHandler;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenHappinessHandler;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class ICitizenDataView {
  private final int id;
  private final String name;
  private final ICitizenHappinessHandler happinessHandler = new CitizenHappinessHandler();

  public ICitizenDataView(ICitizenData data) {
    this.id = data.getId();
    this.name = data.getName();
    var registries = new HolderLookup.Provider() {};
    var nbt = new CompoundTag();
    data.getCitizenHappinessHandler().write(registries, nbt);
    happinessHandler.read(registries, nbt);
  }

  public int getId() { return id; }
  public String getName() { return name; }
  public ICitizenHappinessHandler getHappinessHandler() { return happinessHandler; }
}
