// Stand-in for MineColonies' AbstractBuildingModuleView.
package com.minecolonies.api.colony.buildings.modules;

import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class AbstractBuildingModuleView {
  public abstract void deserialize(RegistryFriendlyByteBuf buffer);
}
