// Stand-in for MineColonies' IGenericRecipe: a recipe's inputs per slot, outputs and grid.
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
