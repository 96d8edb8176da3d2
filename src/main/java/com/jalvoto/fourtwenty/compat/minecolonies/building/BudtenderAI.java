/*
 * Drives the budtender's worker AI at the dispensary, combining MineColonies crafting with a
 * customer-service step. On each tick, when no recipe is in progress and the dispensary clock has
 * reached the next service time, it serves a customer through the building and then runs the
 * normal crafting tick. It asks to dump inventory whenever weed joints are carried, dumps into the
 * building only when everything would fit, and refuses to craft when the output would not fit.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.entity.ai.workers.crafting.AbstractEntityAICrafting;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class BudtenderAI extends AbstractEntityAICrafting<BudtenderJob, DispensaryBuilding> {

    /**
     * Dispensary clock value, not world time, before which no further customer is served. It
     * starts at 0 and lives only in this AI object.
     */
    private long nextServiceTick;

    public BudtenderAI(BudtenderJob job) { super(job); }

    public Class<DispensaryBuilding> getExpectedBuildingClass() { return DispensaryBuilding.class; }

    @Override
    public void tick() {
        var saved = DispensarySavedData.get(this.world);
        var now = saved.time();
        // Service is skipped while a recipe is active. For example, at clock 100 with
        // nextServiceTick 100 the budtender serves and sets the next time to 120.
        if (this.currentRecipeStorage == null && now >= this.nextServiceTick
                && this.worker instanceof EntityCitizen citizen) {
            this.nextServiceTick = now + 20L;
            this.building.serveCustomer(citizen, now);
        }
        super.tick();
    }

    @Override
    protected boolean wantInventoryDumped() {
        // Besides the base reasons, a dump is requested whenever the worker carries any weed joint
        // and is not crafting.
        return super.wantInventoryDumped() || (this.currentRecipeStorage == null &&
                InventoryUtils.getItemCountInItemHandler(this.worker.getInventoryCitizen(), stack -> stack.is(ModItems.WEED_JOINT.get())) > 0);
    }

    protected IBuilding getBuildingToDump() {
        // Returning null when the whole inventory would not fit leaves no building to dump into.
        return canDumpInventory(this.worker.getInventoryCitizen(), this.building.getItemHandlerCap()) ? this.building : null;
    }

    /**
     * Inserts every source slot, with stacking, into a copy of the destination. The first slot
     * that leaves a remainder returns false, so a partial fit never counts. Source stacks are
     * copied too, and a null destination returns false.
     */
    public static boolean canDumpInventory(IItemHandler source, IItemHandler destination) {
        if (destination == null) return false;
        // Simulate the dump on a copy of the destination that keeps its slot limits and validity rules.
        var destinationCopy = new ItemStackHandler(destination.getSlots()) {
            @Override public int getSlotLimit(int slot) { return destination.getSlotLimit(slot); }
            @Override public boolean isItemValid(int slot, ItemStack stack) { return destination.isItemValid(slot, stack); }
        };
        for (int slot = 0; slot < destination.getSlots(); slot++) destinationCopy.setStackInSlot(slot, destination.getStackInSlot(slot).copy());
        for (int slot = 0; slot < source.getSlots(); slot++) {
            if (!ItemHandlerHelper.insertItemStacked(destinationCopy, source.getStackInSlot(slot).copy(), false).isEmpty()) return false;
        }
        return true;
    }

    @Override
    public IAIState afterDump() {
        // Joints still held after a dump did not fit, so the worker waits with a delay of 100 in
        // INVENTORY_FULL instead of continuing.
        if (InventoryUtils.getItemCountInItemHandler(this.worker.getInventoryCitizen(), stack -> stack.is(ModItems.WEED_JOINT.get())) > 0) {
            this.setDelay(100);
            return AIWorkerState.INVENTORY_FULL;
        }
        return super.afterDump();
    }

    @Override
    public IAIState executeCraftingAction(int toolSlot) {
        // Do not craft when the result would not fit in the citizen's inventory.
        if (this.currentRecipeStorage != null && !ItemHandlerHelper.insertItemStacked(this.worker.getInventoryCitizen(), this.currentRecipeStorage.getPrimaryOutput().copy(), true).isEmpty()) {
            // The insert above runs in simulate mode, so the inventory is untouched when this
            // state is returned.
            return AIWorkerState.INVENTORY_FULL;
        }
        return super.executeCraftingAction(toolSlot);
    }
}
