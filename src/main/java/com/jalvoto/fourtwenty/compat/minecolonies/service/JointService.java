/*
 * Static checks and inventory moves shared by the dispensary visit. `due` asks the saved data
 * whether a citizen should smoke now, and `live` and `atCounter` check the building and the
 * citizen's position. `collect` moves one joint from a building handler into the citizen's
 * inventory. `consume` removes one joint and records it against a demand revision, putting the
 * joint back if recording fails.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.service;

import com.jalvoto.fourtwenty.compat.minecolonies.ColonyIntegration;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryConfig;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CitizenBenefits;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

public final class JointService {
  public static int jointSlot(IItemHandler inventory) {
    return InventoryUtils.findFirstSlotInItemHandlerWith(inventory, ModItems.WEED_JOINT.get());
  }

  /**
   * False off the server, without citizen data, or for a dead citizen. The data must also be the
   * colony's current record for its id, in the citizen's own world. Only then does `observe`
   * record eligibility and rules and ask whether the citizen is due at the saved time.
   */
  public static boolean due(EntityCitizen citizen) {
    if (!(citizen.level() instanceof ServerLevel level)
        || citizen.getCitizenData() == null
        || !citizen.isAlive()) {
      return false;
    }
    ICitizenData data = citizen.getCitizenData();
    if (data.getColony().getWorld() != level
        || data.getColony().getCitizenManager().getCivilian(data.getId()) != data) {
      return false;
    }
    DispensarySavedData saved = DispensarySavedData.get(level);
    return saved
        .observe(
            data.getColony().getID(),
            data.getUUID(),
            ColonyIntegration.eligible(data),
            DispensaryConfig.rules())
        .due(saved.time());
  }

  /**
   * Requires a built level above 0, a loaded chunk and the hut block at the position. The colony's
   * manager must also map that position back to this same instance, so a stale building object
   * fails.
   */
  public static boolean live(DispensaryBuilding building) {
    Level level = building.getColony().getWorld();
    return building.getBuildingLevel() > 0
        && level != null
        && level.hasChunkAt(building.getPosition())
        && level.getBlockState(building.getPosition()).is(DispensaryRegistry.HUT.get())
        && building
                .getColony()
                .getServerBuildingManager()
                .getBuilding(building.getPosition())
            == building;
  }

  /**
   * Squared block distance at most 25, so within 5 blocks; for example 3 east and 4 north gives 9
   * + 16 = 25 and passes.
   */
  public static boolean atCounter(EntityCitizen citizen, DispensaryBuilding building) {
    return citizen.getCitizenData() != null
        && citizen.getCitizenData().getColony() == building.getColony()
        && citizen.level() == building.getColony().getWorld()
        && citizen.blockPosition().distSqr(building.getPosition()) <= 25;
  }

  /**
   * Repeats every visit guard and refuses if the citizen already holds a joint. A simulated
   * extraction runs first, so the transfer of exactly one item is only tried when one can actually
   * come out.
   */
  public static boolean collect(
      EntityCitizen citizen, DispensaryBuilding building, IItemHandler source) {
    if (!live(building)
        || !atCounter(citizen, building)
        || !due(citizen)
        || !CitizenSmokingTask.available(citizen)
        || jointSlot(citizen.getInventoryCitizen()) >= 0
        || source == null) return false;
    int slot = jointSlot(source);
    if (slot < 0 || source.extractItem(slot, 1, true).isEmpty()) return false;
    return InventoryUtils.transferXOfItemStackIntoNextFreeSlotInItemHandler(
        source, slot, 1, citizen.getInventoryCitizen());
  }

  /**
   * Fails if the saved revision no longer equals the one taken at the visit start. One joint is
   * extracted for real before recording; on success the citizen's benefits are refreshed.
   */
  public static boolean consume(EntityCitizen citizen, long expectedRevision) {
    if (!due(citizen) || !CitizenSmokingTask.available(citizen)) return false;
    DispensarySavedData saved = DispensarySavedData.get((ServerLevel) citizen.level());
    ICitizenData data = citizen.getCitizenData();
    CitizenDemand state = saved.citizen(data.getColony().getID(), data.getUUID());
    if (state.revision() != expectedRevision) return false;
    int slot = jointSlot(citizen.getInventoryCitizen());
    if (slot < 0) return false;
    ItemStack removed = citizen.getInventoryCitizen().extractItem(slot, 1, false);
    if (removed.isEmpty()) return false;
    if (saved.recordConsumption(
        data.getColony().getID(),
        data.getUUID(),
        expectedRevision,
        DispensaryConfig.rules())) {
      CitizenBenefits.refresh(data);
      return true;
    }
    // Recording failed: put the joint back, dropping whatever no longer fits.
    ItemStack remainder = citizen.getInventoryCitizen().insertItem(slot, removed, false);
    if (!remainder.isEmpty()) citizen.spawnAtLocation(remainder);
    return false;
  }

  private JointService() {}
}
