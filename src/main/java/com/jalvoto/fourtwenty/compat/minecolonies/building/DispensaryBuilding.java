/*
 * A colony hut that keeps two in-memory tables: citizens waiting to be served, keyed by UUID, and
 * seats, keyed by block position, each tied to a game time at which it lapses. Every query first
 * prunes lapsed entries, so a citizen keeps its place only by calling refreshCustomer again within
 * 40 ticks. serveCustomer walks the waiting citizens in arrival order and hands one a joint
 * through JointService, from the worker's inventory or else from the hut's. Loading the building
 * empties both tables, and the requirement list is rewritten so that joints, buds and paper are
 * asked for in at least set amounts.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.domain.ProductionRules;
import com.jalvoto.fourtwenty.compat.minecolonies.service.CitizenSmokingTask;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.jalvoto.fourtwenty.compat.minecolonies.service.JointService;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.other.SittingEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;

public final class DispensaryBuilding extends AbstractBuilding
{
    /**
     * Maps each customer UUID to the game time at which the entry lapses. The linked order lets
     * serveCustomer try the earliest arrival first, and a refresh keeps that place because putting
     * an existing key does not move it in a LinkedHashMap.
     */
    private final Map<UUID, Long> customers = new LinkedHashMap<>();
    /**
     * Each position has at most one holder, but nothing here stops one citizen from holding
     * several positions.
     */
    private final Map<BlockPos, Seat> seats = new HashMap<>();

    public DispensaryBuilding(final IColony colony, final BlockPos location)
    {
        super(colony, location);
    }

    @Override
    public String getSchematicName()
    {
        return "dispensary";
    }

    @Override
    public int getMaxBuildingLevel()
    {
        return 5;
    }

    /**
     * ProductionRules turns the building level into the number of joints to keep. The requirement
     * list and the status view both use this number.
     */
    public int stockTarget()
    {
        return ProductionRules.stockTarget(getBuildingLevel());
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compound)
    {
        super.deserializeNBT(provider, compound);
        // The tables hold entity UUIDs and game times that only mean something while the world
        // runs, so each load starts them empty and customers register again through
        // refreshCustomer.
        customers.clear();
        seats.clear();
    }

    public boolean hasServiceStock()
    {
        final var hut = getItemHandlerCap();
        // A jointSlot result of 0 or more means a slot with a joint was found. The hut's own
        // storage is checked first.
        if (hut != null && JointService.jointSlot(hut) >= 0)
        {
            return true;
        }
        // Stock carried by an assigned worker counts only while that worker is at the counter.
        for (final var data : getAllAssignedCitizen())
        {
            if (data.getEntity().orElse(null) instanceof EntityCitizen worker
                && JointService.atCounter(worker, this)
                && JointService.jointSlot(data.getInventory()) >= 0)
            {
                return true;
            }
        }
        return false;
    }

    public void refreshCustomer(final EntityCitizen citizen, final long now)
    {
        // The customer entry is added or extended only while the citizen's smoking task waits at
        // this building. The seat extension below is applied whatever the task is. For example, a
        // refresh at now 1000 keeps both entries until 1040.
        prune(now);
        final var task = ((DispensaryCustomer)citizen).fourtwenty$smokingTask();
        if (task != null && task.waitingAt(this))
        {
            customers.put(citizen.getUUID(), now + 40L);
        }
        // Seat is an immutable record, so every seat held by this citizen is swapped for a copy
        // with a new expiry.
        seats.replaceAll((position, seat) ->
            seat.citizen().equals(citizen.getUUID()) ? new Seat(seat.citizen(), now + 40L) : seat);
    }

    public void releaseCustomer(final UUID citizen)
    {
        customers.remove(citizen);
    }

    public void releaseSeat(final UUID citizen)
    {
        // Removes every seat the citizen holds, not just the first one found. The customer entry
        // is left alone, which is releaseCustomer's job.
        seats.values().removeIf(seat -> seat.citizen().equals(citizen));
    }

    private void prune(final long now)
    {
        // An expiry counts as passed when now reaches it. An entry stamped 1040 is dropped at now
        // 1040.
        customers.values().removeIf(expiry -> now >= expiry);
        seats.values().removeIf(seat -> now >= seat.expires());
    }

    public int waitingCustomers(final long now)
    {
        prune(now);
        return customers.size();
    }

    public boolean ownsSeat(final UUID citizen, final BlockPos position, final long now)
    {
        prune(now);
        // Gives false when the seat is free, has lapsed, or is held by someone else.
        final var seat = seats.get(position);
        return seat != null && seat.citizen().equals(citizen);
    }

    public BlockPos reserveSeat(final EntityCitizen citizen, final long now)
    {
        prune(now);
        // When it rains, positions tagged sit_out are left out. The tag order sets the preference,
        // sit_in before sit before sit_out, and the first usable position wins.
        final var focuses = getColony().getWorld().isRaining()
            ? new String[] {"sit_in", "sit"}
            : new String[] {"sit_in", "sit", "sit_out"};
        for (final var focus : focuses)
        {
            for (final var position : getLocationsFromTag(focus))
            {
                final var level = getColony().getWorld();
                // A position is skipped if its chunk is not loaded, it is already reserved here,
                // something already sits on it, it is air or holds fluid, or the block above it
                // has a collision shape and leaves no headroom.
                if (!level.hasChunkAt(position)
                    || seats.containsKey(position)
                    || SittingEntity.isSittingPosOccupied(position, level)
                    || level.getBlockState(position).isAir()
                    || !level.getFluidState(position).isEmpty()
                    || !level.getBlockState(position.above()).getCollisionShape(level, position.above()).isEmpty())
                {
                    continue;
                }
                // The reservation lapses after 40 ticks unless refreshCustomer extends it. A null
                // return means every tagged position was unusable.
                seats.put(position, new Seat(citizen.getUUID(), now + 40L));
                return position;
            }
        }
        return null;
    }

    public boolean serveCustomer(final EntityCitizen worker, final long now)
    {
        // At most one customer is served per call. The worker must be at the counter, employed by
        // this building and free of its own smoking task, and JointService must report the
        // building live.
        prune(now);
        if (!JointService.live(this)
            || !JointService.atCounter(worker, this)
            || worker.getCitizenData().getWorkBuilding() != this
            || !CitizenSmokingTask.available(worker))
        {
            return false;
        }
        // The keys are copied so that entries can be removed while the loop runs.
        for (final var id : List.copyOf(customers.keySet()))
        {
            // A UUID that no longer resolves to a citizen in the server level is dropped from the
            // queue.
            if (!(((ServerLevel)getColony().getWorld()).getEntity(id) instanceof EntityCitizen customer))
            {
                customers.remove(id);
                continue;
            }
            final var task = ((DispensaryCustomer)customer).fourtwenty$smokingTask();
            // Customers who stopped waiting here or left the counter lose their place.
            if (task == null
                || !task.waitingAt(this)
                || !JointService.atCounter(customer, this))
            {
                customers.remove(id);
                continue;
            }
            // The worker's inventory is tried before the hut's. If both fail, the customer keeps
            // its place and the next one in line is tried.
            if (!JointService.collect(customer, this, worker.getInventoryCitizen())
                && !JointService.collect(customer, this, getItemHandlerCap()))
            {
                continue;
            }
            customers.remove(id);
            return true;
        }
        return false;
    }

    @Override
    public Map<java.util.function.Predicate<net.minecraft.world.item.ItemStack>, net.minecraft.util.Tuple<Integer, Boolean>> getRequiredItemsAndAmount()
    {
        final var result = super.getRequiredItemsAndAmount();
        retain(result, ModItems.WEED_JOINT.get(), stockTarget());
        // Before the hut is built, a minimum of 0 only merges whatever amounts the superclass
        // already asked for.
        retain(result, ModItems.WEED_BUD.get(), getBuildingLevel() > 0 ? 16 : 0);
        retain(result, Items.PAPER, getBuildingLevel() > 0 ? 32 : 0);
        return result;
    }

    /**
     * Replaces every requirement matching the item by a single one that asks for at least the given minimum.
     */
    private static void retain(
            final Map<java.util.function.Predicate<net.minecraft.world.item.ItemStack>, net.minecraft.util.Tuple<Integer, Boolean>> result,
            final net.minecraft.world.item.Item item,
            final int minimum)
    {
        int amount = minimum;
        boolean workerInventory = false;
        // Each existing requirement is tested against a one-item stack of the item to find the
        // entries that cover it.
        final var sample = new net.minecraft.world.item.ItemStack(item);
        for (final var iterator = result.entrySet().iterator(); iterator.hasNext();)
        {
            final var entry = iterator.next();
            if (entry.getKey().test(sample))
            {
                // The larger amount wins and the worker-inventory flag is OR-ed. For example, an
                // entry of 8 with the flag true and a minimum of 12 merge into 12 with the flag
                // true.
                amount = Math.max(amount, entry.getValue().getA());
                workerInventory |= entry.getValue().getB();
                iterator.remove();
            }
        }
        // The new predicate matches any stack of the item, whatever its count.
        result.put(stack -> stack.is(item), new net.minecraft.util.Tuple<>(amount, workerInventory));
    }

    /**
     * A seat held by a citizen until the given game time.
     */
    private record Seat(UUID citizen, long expires)
    {
    }
}
