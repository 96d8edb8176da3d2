/*
 * A crafting module for the dispensary job that accepts only a recipe on a 3-wide grid making one
 * joint from one bud and two paper. Once the hut is built and has no recipe, it installs a fixed
 * paper, bud, paper recipe, but only if the "fourtwenty:weed_joint" recipe exists and passes the
 * same check. On each colony tick with the hut loaded, built, staffed and holding a recipe, it
 * counts the joints in all the building's handlers and asks ProductionRules for a batch size. A
 * positive size becomes a joint request that the building itself cannot resolve.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.ProductionRules;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.crafting.GenericRecipe;
import com.minecolonies.api.crafting.IGenericRecipe;
import com.minecolonies.api.crafting.IRecipeStorage;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.crafting.RecipeStorage;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.colony.buildings.modules.AbstractCraftingBuildingModule;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class JointCraftingModule extends AbstractCraftingBuildingModule.Crafting
{
    public JointCraftingModule()
    {
        super(DispensaryRegistry.JOB.get());
    }

    @Override
    public boolean isRecipeCompatible(IGenericRecipe recipe)
    {
        // A recipe is also rejected if it makes anything other than exactly one joint, uses a grid
        // size other than 3, has extra outputs or has a loot table.
        if (!super.isRecipeCompatible(recipe)
            || !recipe.getPrimaryOutput().is(ModItems.WEED_JOINT.get())
            || recipe.getPrimaryOutput().getCount() != 1
            || recipe.getGridSize() != 3
            || !recipe.getAdditionalOutputs().isEmpty()
            || recipe.getLootTable() != null)
        {
            return false;
        }

        // Only a single joint made from exactly one bud and two paper is accepted.
        int buds = 0;
        int paper = 0;
        // Each input is a list of alternatives. An empty list or an empty stack is a blank cell,
        // and a cell with more than one alternative rejects the recipe.
        for (final var alternatives : recipe.getInputs())
        {
            if (alternatives.isEmpty())
            {
                continue;
            }
            if (alternatives.size() != 1)
            {
                return false;
            }
            final var ingredient = alternatives.getFirst();
            if (ingredient.isEmpty())
            {
                continue;
            }
            if (ingredient.is(ModItems.WEED_BUD.get()))
            {
                // Counts add up across cells. Paper, bud, paper gives buds 1 and paper 2 and
                // passes, while two bud cells give buds 2 and fail.
                buds += ingredient.getCount();
            }
            else if (ingredient.is(Items.PAPER))
            {
                paper += ingredient.getCount();
            }
            else
            {
                return false;
            }
        }
        return buds == 1 && paper == 2;
    }

    /**
     * The body is empty, so feedback never changes a stored recipe.
     */
    @Override
    public void improveRecipe(IRecipeStorage storage, int feedback, ICitizenData citizen)
    {
    }

    @Override
    public void checkForWorkerSpecificRecipes()
    {
        // The check runs only while the recipe list is empty, so once a recipe is held nothing
        // more is added.
        if (building.getBuildingLevel() < 1 || !recipes.isEmpty())
        {
            return;
        }
        final var source = building.getColony().getWorld().getRecipeManager()
            .byKey(ResourceLocation.parse("fourtwenty:weed_joint"));
        // The data-pack recipe only decides whether to install. The stored inputs are the fixed
        // three below, not copied from it.
        if (source.isEmpty() || !isRecipeCompatible(GenericRecipe.of(source.get(), building.getColony().getWorld())))
        {
            return;
        }
        final var storage = RecipeStorage.builder()
            .withGridSize(3)
            .withIntermediate(Blocks.AIR)
            .withInputs(List.of(
                new ItemStorage(new ItemStack(Items.PAPER)),
                new ItemStorage(new ItemStack(ModItems.WEED_BUD.get())),
                new ItemStorage(new ItemStack(Items.PAPER))))
            .withPrimaryOutput(new ItemStack(ModItems.WEED_JOINT.get()))
            .build();
        // The storage goes into the colony-wide recipe manager, and the entry it gives back is
        // added to this module.
        addRecipe(IColonyManager.getInstance().getRecipeManager().checkOrAddRecipe(storage));
    }

    @Override
    public void onColonyTick(IColony colony)
    {
        // An unloaded hut skips the whole tick, the superclass tick included.
        if (!WorldUtil.isBlockLoaded(colony.getWorld(), building.getPosition()))
        {
            return;
        }
        super.onColonyTick(colony);
        if (building.getBuildingLevel() < 1 || building.getAllAssignedCitizen().isEmpty() || recipes.isEmpty())
        {
            return;
        }

        // Set when a joint request from this building is already open. It is passed to
        // ProductionRules.batch together with the level and the joints held.
        boolean outstanding = building.getOpenRequestsByRequestableType().values().stream()
            .flatMap(java.util.Collection::stream)
            .distinct()
            .map(colony.getRequestManager()::getRequestForToken)
            .anyMatch(found ->
            {
                if (found == null)
                {
                    return false;
                }
                final var requested = found.getRequest();
                return requested instanceof Stack stack
                    && stack.matches(new ItemStack(ModItems.WEED_JOINT.get()));
            });
        // Joints are summed across every item handler the building reports.
        int held = building.getHandlers().stream()
            .mapToInt(storage -> InventoryUtils.getItemCountInItemHandler(
                storage,
                stack -> stack.is(ModItems.WEED_JOINT.get())))
            .sum();
        int count = ProductionRules.batch(building.getBuildingLevel(), held, outstanding);
        // A batch of 0 or less creates no request.
        if (count > 0)
        {
            // The requested count and the minimum count are both the batch size.
            final var request = new Stack(
                new ItemStack(ModItems.WEED_JOINT.get()),
                count,
                count);
            request.setCanBeResolvedByBuilding(false);
            building.createRequest(request, true);
        }
    }
}
