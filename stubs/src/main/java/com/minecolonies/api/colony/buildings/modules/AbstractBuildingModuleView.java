// Stand-in for MineColonies' AbstractBuildingModuleView: the client's copy of a building module.
package com.minecolonies.api.colony.buildings.modules;

import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class AbstractBuildingModuleView {
    public abstract void deserialize(RegistryFriendlyByteBuf buffer);
}
