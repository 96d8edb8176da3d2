// Stand-in for MineColonies' ICitizenData.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.citizenhandlers.*;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;

import java.util.Optional;

public interface ICitizenData extends ICivilianData {
    boolean isChild();

    IBuilding getHomeBuilding();

    IBuilding getWorkBuilding();

    IJob<?> getJob();

    double getSaturation();

    ICitizenDiseaseHandler getCitizenDiseaseHandler();

    ICitizenMournHandler getCitizenMournHandler();

    ICitizenHappinessHandler getCitizenHappinessHandler();

    void markDirty(int delay);

    Optional<AbstractEntityCitizen> getEntity();

    InventoryCitizen getInventory();

    void setWorking(boolean working);

    void triggerInteraction(StandardInteraction interaction);
}
