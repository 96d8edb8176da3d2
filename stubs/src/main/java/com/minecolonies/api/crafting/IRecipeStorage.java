// Stand-in for MineColonies' IRecipeStorage: a recipe a colony worker can craft.
package com.minecolonies.api.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IRecipeStorage {
    ItemStack getPrimaryOutput();

    /** The inputs, same items merged. */
    List<ItemStorage> getCleanedInput();

    int getGridSize();
}
