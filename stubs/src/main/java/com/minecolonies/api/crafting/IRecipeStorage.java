// Stand-in for MineColonies' IRecipeStorage.
package com.minecolonies.api.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface IRecipeStorage {
  ItemStack getPrimaryOutput();

  List<ItemStorage> getCleanedInput();

  int getGridSize();
}
