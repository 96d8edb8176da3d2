// Stand-in for MineColonies' GenericRecipe.
package com.minecolonies.api.crafting;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;

public record GenericRecipe(ItemStack getPrimaryOutput, List<ItemStack> getAdditionalOutputs, List<List<ItemStack>> getInputs,
    int getGridSize, Block getIntermediate, ResourceLocation getLootTable) implements IGenericRecipe {

  public static IGenericRecipe of(RecipeHolder<?> holder, Level world) {
    if (!(holder.value() instanceof ShapedRecipe recipe)) throw new IllegalArgumentException("Unsupported recipe " + holder.id());
    return new GenericRecipe(recipe.getResultItem().copy(), List.of(), recipe.getIngredients(), 3, Blocks.AIR, null);
  }
}
