// Stand-in for MineColonies' CraftingWorkerBuildingModule.
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.core.colony.CitizenData;
import java.util.*;
import java.util.function.Function;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class CraftingWorkerBuildingModule extends AbstractBuildingModule {
  private final JobEntry jobEntry;
  private final Function<IBuilding, Integer> sizeLimit;
  private final List<ICitizenData> assigned = new ArrayList<>();

  /**
   * The primary and secondary skills and the rain flag are ignored in this stub, unlike
   * MineColonies' worker module, which stores them.
   */
  public CraftingWorkerBuildingModule(JobEntry jobEntry, Skill primary, Skill secondary, boolean canWorkDuringRain,
      Function<IBuilding, Integer> sizeLimit) {
    this.jobEntry = jobEntry;
    this.sizeLimit = sizeLimit;
  }

  public boolean hasAssignedCitizen() { return !assigned.isEmpty(); }
  public List<ICitizenData> getAssignedCitizen() { return List.copyOf(assigned); }

  public boolean assignCitizen(ICitizenData citizen) {
    if (assigned.contains(citizen) || assigned.size() >= sizeLimit.apply(building)) return false;
    assigned.add(citizen);
    ((CitizenData) citizen).setWorkBuilding(building);
    ((CitizenData) citizen).setJob(jobEntry.produceJob(citizen));
    markDirty();
    return true;
  }

  public void removeCitizen(ICitizenData citizen) {
    if (!assigned.remove(citizen)) return;
    ((CitizenData) citizen).setWorkBuilding(null);
    ((CitizenData) citizen).setJob(null);
    markDirty();
  }

  @Override
  public void serializeToView(RegistryFriendlyByteBuf buffer) {
    buffer.writeUtf(jobEntry.getRegistryName().toString());
    buffer.writeCollection(assigned, (out, citizen) -> out.writeVarInt(citizen.getId()));
  }
}
