// Stand-in for MineColonies' IGenericRecipe.
package com.minecolonies.api.crafting;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public interface IGenericRecipe {
  ItemStack getPrimaryOutput();

  List<ItemStack> getAdditionalOutputs();

  List<List<ItemStack>> getInputs();

  int getGridSize();

  Block getIntermediate();

  ResourceLocation getLootTable();
}
