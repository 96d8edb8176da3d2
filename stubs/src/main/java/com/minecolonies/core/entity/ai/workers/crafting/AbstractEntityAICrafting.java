// Stand-in for MineColonies' crafter AI.
package com.minecolonies.core.entity.ai.workers.crafting;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.crafting.*;
import com.minecolonies.api.entity.ai.statemachine.states.*;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.*;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import com.minecolonies.core.entity.pathfinding.navigation.EntityNavigationUtils;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.*;

public abstract class AbstractEntityAICrafting<J extends AbstractJobCrafter<?, J>, B extends AbstractBuilding> {
  private static final int CRAFT_DELAY = 10;
  protected final J job;
  protected final AbstractEntityCitizen worker;
  protected final ServerLevel world;
  protected final B building;
  protected IRecipeStorage currentRecipeStorage;
  private IAIState state = AIWorkerState.START_WORKING;
  private int delay;

  @SuppressWarnings("unchecked")
  protected AbstractEntityAICrafting(J job) {
    this.job = job;
    this.worker = job.getCitizen().getEntity().orElseThrow();
    this.world = (ServerLevel) worker.level();
    this.building = (B) job.getCitizen().getWorkBuilding();
  }

  public abstract Class<B> getExpectedBuildingClass();

  public IAIState getState() { return state; }
  public void setDelay(int delay) { this.delay = delay; }
  public boolean canBeInterrupted() { return currentRecipeStorage == null; }

  public void tick() {
    if (delay > 0) {
      delay--;
      return;
    }
    state = state == AIWorkerState.INVENTORY_FULL ? dump() : decide();
  }

  /**
   * MineColonies' crafter AI moves through many registered states, such as getting the recipe,
   * querying items and crafting, each handled by its own target. This stub does all of it in one
   * call: it walks to the building, picks a recipe, gathers the inputs and crafts.
   */
  private IAIState decide() {
    if (!EntityNavigationUtils.walkToBuilding(worker, building)) return AIWorkerState.START_WORKING;
    if (wantInventoryDumped()) return dump();
    var token = job.getCurrentTask();
    var request = token == null ? null : building.getColony().getRequestManager().getRequestForToken(token);
    if (request == null || !(request.getRequest() instanceof Stack stack)) {
      if (token != null) job.finishRequest();
      currentRecipeStorage = null;
      return AIWorkerState.IDLE;
    }
    currentRecipeStorage = building.getModules().stream()
        .filter(AbstractCraftingBuildingModule.class::isInstance)
        .map(module -> ((AbstractCraftingBuildingModule) module).getFirstRecipe(stack::matches))
        .filter(Objects::nonNull).findFirst().orElse(null);
    if (currentRecipeStorage == null || !gatherInputs()) {
      currentRecipeStorage = null;
      setDelay(CRAFT_DELAY);
      return AIWorkerState.IDLE;
    }
    return executeCraftingAction(-1);
  }

  private boolean gatherInputs() {
    IItemHandler inventory = worker.getInventoryCitizen();
    IItemHandler hut = building.getItemHandlerCap();
    for (ItemStorage input : currentRecipeStorage.getCleanedInput()) {
      Predicate<ItemStack> matches = stack -> ItemStack.isSameItem(stack, input.getItemStack());
      int missing = input.getAmount() - InventoryUtils.getItemCountInItemHandler(inventory, matches);
      for (int slot = 0; hut != null && missing > 0 && slot < hut.getSlots(); slot++) {
        int count = Math.min(missing, hut.getStackInSlot(slot).getCount());
        if (matches.test(hut.getStackInSlot(slot)) && InventoryUtils.transferXOfItemStackIntoNextFreeSlotInItemHandler(hut, slot, count, inventory)) {
          missing -= count;
        }
      }
      if (missing > 0) return false;
    }
    return true;
  }

  public IAIState executeCraftingAction(int toolSlot) {
    if (currentRecipeStorage == null) return AIWorkerState.IDLE;
    IItemHandler inventory = worker.getInventoryCitizen();
    for (ItemStorage input : currentRecipeStorage.getCleanedInput()) {
      int left = input.getAmount();
      for (int slot = 0; left > 0 && slot < inventory.getSlots(); slot++) {
        if (ItemStack.isSameItem(inventory.getStackInSlot(slot), input.getItemStack())) left -= inventory.extractItem(slot, left, false).getCount();
      }
    }
    ItemStack output = currentRecipeStorage.getPrimaryOutput().copy();
    ItemHandlerHelper.insertItemStacked(inventory, output, false);
    building.getModule(BuildingModules.STATS_MODULE).add("items_crafted", output.getCount());
    var requests = building.getColony().getRequestManager();
    requests.onCrafted(job.getCurrentTask(), output.getCount());
    if (requests.getRequestForToken(job.getCurrentTask()) == null) {
      job.finishRequest();
      currentRecipeStorage = null;
    }
    setDelay(CRAFT_DELAY);
    return AIWorkerState.CRAFT;
  }

  protected boolean wantInventoryDumped() {
    IItemHandler inventory = worker.getInventoryCitizen();
    return IntStream.range(0, inventory.getSlots()).noneMatch(slot -> inventory.getStackInSlot(slot).isEmpty());
  }

  protected IBuilding getBuildingToDump() { return building; }

  private IAIState dump() {
    IBuilding target = getBuildingToDump();
    if (target != null) {
      var keep = new HashMap<Predicate<ItemStack>, Integer>();
      building.getRequiredItemsAndAmount().forEach((matcher, amount) -> {
        if (amount.getB()) keep.put(matcher, amount.getA());
      });
      IItemHandler inventory = worker.getInventoryCitizen();
      for (int slot = 0; slot < inventory.getSlots(); slot++) {
        ItemStack stack = inventory.getStackInSlot(slot);
        int kept = 0;
        for (var entry : keep.entrySet()) {
          if (!stack.isEmpty() && entry.getKey().test(stack)) {
            kept = Math.min(stack.getCount(), entry.getValue());
            entry.setValue(entry.getValue() - kept);
          }
        }
        ItemStack moved = inventory.extractItem(slot, stack.getCount() - kept, false);
        inventory.insertItem(slot, ItemHandlerHelper.insertItemStacked(target.getItemHandlerCap(), moved, false), false);
      }
    }
    return afterDump();
  }

  public IAIState afterDump() { return AIWorkerState.START_WORKING; }
}
