// Stand-in for MineColonies' Colony.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.managers.interfaces.*;
import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import com.minecolonies.core.colony.managers.CitizenManager;
import com.minecolonies.core.colony.permissions.ColonyPermissionEventHandler;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Colony implements IColony {
    private final int id;
    private final Level world;
    private final BlockPos center;
    private final int radius;
    private final CitizenManager citizenManager = new CitizenManager(this);
    private final IRegisteredStructureManager buildingManager = new IRegisteredStructureManager(this);
    private final IRequestManager requestManager = new IRequestManager();
    private final IRaiderManager raiderManager = new IRaiderManager();
    private final Set<UUID> allowedPlayers = new HashSet<>();
    private final ColonyPermissionEventHandler eventHandler = new ColonyPermissionEventHandler(this);

    public Colony(int id, Level world, BlockPos center, int radius) {
        this.id = id;
        this.world = world;
        this.center = center;
        this.radius = radius;
    }

    public int getID() { return id; }
    public Level getWorld() { return world; }
    public CitizenManager getCitizenManager() { return citizenManager; }
    public IRegisteredStructureManager getServerBuildingManager() { return buildingManager; }
    public IRequestManager getRequestManager() { return requestManager; }
    public IRaiderManager getRaiderManager() { return raiderManager; }
    public ColonyPermissionEventHandler getEventHandler() { return eventHandler; }

    public boolean isCoordInColony(Level level, BlockPos pos) {
        return level == world && Math.abs(pos.getX() - center.getX()) <= radius && Math.abs(pos.getZ() - center.getZ()) <= radius;
    }

    public void allowPlayer(UUID player) { allowedPlayers.add(player); }
    public boolean mayUseBlocks(UUID player) { return allowedPlayers.contains(player); }

    public void onColonyTick() {
        buildingManager.getBuildings().values().forEach(building -> building.onColonyTick(this));
    }
}
