// Stand-in for MineColonies' AbstractCraftingBuildingModule.
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.minecolonies.api.crafting.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public abstract class AbstractCraftingBuildingModule extends AbstractBuildingModule {
  protected final List<IToken<?>> recipes = new ArrayList<>();
  private final JobEntry jobEntry;

  protected AbstractCraftingBuildingModule(JobEntry jobEntry) { this.jobEntry = jobEntry; }

  public boolean isRecipeCompatible(IGenericRecipe recipe) { return !recipe.getPrimaryOutput().isEmpty(); }

  public abstract void improveRecipe(IRecipeStorage storage, int feedback, ICitizenData citizen);

  public abstract void checkForWorkerSpecificRecipes();

  public void addRecipe(IToken<?> token) {
    if (token != null && !recipes.contains(token)) {
      recipes.add(token);
      markDirty();
    }
  }

  public IRecipeStorage getFirstRecipe(Predicate<ItemStack> output) {
    return recipes.stream().map(IColonyManager.getInstance().getRecipeManager()::getRecipe).filter(Objects::nonNull)
        .filter(recipe -> output.test(recipe.getPrimaryOutput())).findFirst().orElse(null);
  }

  @Override
  public void onUpgradeComplete(int newLevel) { checkForWorkerSpecificRecipes(); }

  @Override
  public void serializeToView(RegistryFriendlyByteBuf buffer) {
    buffer.writeCollection(recipes, (out, token) -> out.writeUtf(IColonyManager.getInstance().getRecipeManager().getRecipe(token).getPrimaryOutput().toString()));
  }

  public abstract static class Crafting extends AbstractCraftingBuildingModule {
    protected Crafting(JobEntry jobEntry) { super(jobEntry); }

    @Override
    public boolean isRecipeCompatible(IGenericRecipe recipe) {
      return super.isRecipeCompatible(recipe) && recipe.getGridSize() <= 3 && recipe.getIntermediate() == Blocks.AIR;
    }
  }
}
