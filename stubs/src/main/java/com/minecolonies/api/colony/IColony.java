// Stand-in for MineColonies' IColony.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.managers.interfaces.*;
import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import com.minecolonies.core.colony.managers.CitizenManager;

import net.minecraft.world.level.Level;

public interface IColony {
    int getID();

    Level getWorld();

    CitizenManager getCitizenManager();

    IRegisteredStructureManager getServerBuildingManager();

    IRequestManager getRequestManager();

    IRaiderManager getRaiderManager();
}
