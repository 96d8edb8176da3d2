// Stand-in for MineColonies' CraftingModuleView.
package com.minecolonies.core.colony.buildings.moduleviews;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class CraftingModuleView extends AbstractBuildingModuleView {
  private List<String> recipes = List.of();

  public List<String> getRecipes() { return recipes; }

  @Override
  public void deserialize(RegistryFriendlyByteBuf buffer) { recipes = buffer.readList(in -> in.readUtf()); }
}
