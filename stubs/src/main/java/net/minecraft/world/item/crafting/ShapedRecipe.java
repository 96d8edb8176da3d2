// Stand-in for Minecraft's ShapedRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/**
 * Holds data only and, unlike Minecraft's ShapedRecipe, cannot match a grid.
 */
public record ShapedRecipe(int getWidth, int getHeight, List<List<ItemStack>> getIngredients, ItemStack getResultItem) {}
