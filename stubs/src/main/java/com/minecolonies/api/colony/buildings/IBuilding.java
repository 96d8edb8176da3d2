// Stand-in for MineColonies' IBuilding.
package com.minecolonies.api.colony.buildings;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.requestsystem.token.IToken;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.items.IItemHandler;

public interface IBuilding {
    IColony getColony();

    BlockPos getPosition();

    int getBuildingLevel();

    Set<ICitizenData> getAllAssignedCitizen();

    Map<Class<?>, Collection<IToken<?>>> getOpenRequestsByRequestableType();

    <R> IToken<?> createRequest(R requested, boolean async);

    List<IItemHandler> getHandlers();

    IItemHandler getItemHandlerCap();

    void onColonyTick(IColony colony);
}
