/*
 * Builds a DispensaryStatus from the hut's storage, its assigned citizens, its open requests and
 * the saved customer clock, and sends it to the building view. refresh compares a new snapshot
 * with the one last seen and marks the module dirty only on a change, so the view is resent only
 * when something shown differs. serializeToView builds a fresh snapshot each time. It does not
 * reuse the stored one.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.service.JointService;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

public final class DispensaryStatusModule extends AbstractBuildingModule
{
    /**
     * Starts as null, so the first refresh on a loaded chunk always marks the module dirty.
     */
    private DispensaryStatus last;

    public void refresh()
    {
        // While the hut's chunk is unloaded the stored snapshot is left as it was.
        if (!building.getColony().getWorld().hasChunkAt(building.getPosition()))
        {
            return;
        }
        final var current = snapshot();
        if (!current.equals(last))
        {
            last = current;
            markDirty();
        }
    }

    @Override
    public void serializeToView(RegistryFriendlyByteBuf buffer)
    {
        snapshot().write(buffer);
    }

    public DispensaryStatus snapshot()
    {
        final var hut = (DispensaryBuilding)building;
        // The totals add up the hut and every assigned citizen, but available counts only the hut
        // and workers at the counter. For example, 3 joints in the hut, 2 on a worker at the
        // counter and 4 on one away give joints 9 and available 5.
        final int[] totals = count(hut.getItemHandlerCap());
        int available = totals[2];

        // Sorting by id keeps the worker name shown stable, always the citizen with the lowest id.
        final var assigned = hut.getAllAssignedCitizen().stream()
            .sorted(java.util.Comparator.comparingInt(ICitizenData::getId))
            .toList();
        boolean atCounter = false;
        for (final var citizen : assigned)
        {
            final int[] held = count(citizen.getInventory());
            for (int index = 0; index < totals.length; index++)
            {
                totals[index] += held[index];
            }
            if (citizen.getEntity().orElse(null) instanceof EntityCitizen worker
                && JointService.atCounter(worker, hut))
            {
                atCounter = true;
                available += held[2];
            }
        }

        final var reasons = new java.util.ArrayList<String>();
        if (hut.getBuildingLevel() < 1)
        {
            reasons.add("unfinished");
        }
        if (assigned.isEmpty())
        {
            reasons.add("unstaffed");
        }
        else if (!atCounter)
        {
            reasons.add("away");
        }
        if (totals[0] < 1)
        {
            reasons.add("buds");
        }
        // Two sheets are the paper for one joint, so fewer than two is reported as short.
        if (totals[1] < 2)
        {
            reasons.add("paper");
        }
        if (available == 0)
        {
            reasons.add("empty");
        }

        // Reports "request" when any open request of this building asks for a stack that a single
        // joint matches. Tokens the request manager cannot resolve are ignored.
        final boolean request = hut.getOpenRequestsByRequestableType().values().stream()
            .flatMap(java.util.Collection::stream)
            .distinct()
            .map(hut.getColony().getRequestManager()::getRequestForToken)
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
        if (request)
        {
            reasons.add("request");
        }

        // Calling waitingCustomers also prunes the hut's lapsed entries, using the saved data's
        // clock. This cast needs a server level.
        final long now = DispensarySavedData.get((ServerLevel)hut.getColony().getWorld()).time();
        return new DispensaryStatus(
            hut.getBuildingLevel(),
            assigned.isEmpty() ? "" : assigned.getFirst().getName(),
            totals[0],
            totals[1],
            totals[2],
            available,
            hut.stockTarget(),
            hut.waitingCustomers(now),
            reasons);
    }

    /**
     * Counts buds, paper and joints, in that order, held by the inventory.
     */
    private static int[] count(final IItemHandler inventory)
    {
        final int[] totals = new int[3];
        // An absent item handler counts as holding nothing.
        if (inventory == null)
        {
            return totals;
        }
        for (int slot = 0; slot < inventory.getSlots(); slot++)
        {
            final var stack = inventory.getStackInSlot(slot);
            // Each stack is counted under the first item it matches.
            if (stack.is(ModItems.WEED_BUD.get()))
            {
                totals[0] += stack.getCount();
            }
            else if (stack.is(Items.PAPER))
            {
                totals[1] += stack.getCount();
            }
            else if (stack.is(ModItems.WEED_JOINT.get()))
            {
                totals[2] += stack.getCount();
            }
        }
        return totals;
    }
}
