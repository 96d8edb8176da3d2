/*
 * Runs one citizen's visit to a dispensary as a custom VISIT AI state: find a suitable dispensary,
 * walk to its counter, wait for or take a joint, optionally sit, then smoke it. `choose` receives
 * the state the citizen's own AI would pick and either keeps it or diverts into VISIT. `tick` then
 * advances the `Step` machine once per tick. `finish` and `interrupt` clear the visit and set a
 * retry cooldown. All deadlines and cooldowns use the `DispensarySavedData` clock, and `register`
 * must run on each AI instance before VISIT can tick.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.service;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.jalvoto.fourtwenty.util.JointSmoke;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.interactionhandling.ChatPriority;
import com.minecolonies.api.colony.managers.interfaces.IRegisteredStructureManager;
import com.minecolonies.api.entity.ai.statemachine.states.CitizenAIState;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IBooleanConditionSupplier;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IStateSupplier;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickingTransition;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.other.SittingEntity;
import com.minecolonies.core.entity.pathfinding.navigation.EntityNavigationUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class CitizenSmokingTask {
  /**
   * Timeouts in saved-data clock units: 600 to reach the counter, 200 at the counter before
   * self-serving, 100 to reach a seat, 100 of smoking, and a 1200 cooldown; a failed building is
   * skipped for three cooldowns, 3600.
   */
  public static final int TRAVEL_TICKS = 600;
  public static final int WAIT_TICKS = 200;
  public static final int SEAT_TICKS = 100;
  public static final int SMOKE_TICKS = 100;
  public static final int RETRY_TICKS = 1_200;

  public enum State implements IState {
    VISIT
  }

  /**
   * Sub-phase inside VISIT; INACTIVE means no visit is running, so `tick` returns IDLE and
   * `choose` may start a new one.
   */
  public enum Step {
    INACTIVE,
    TRAVEL,
    WAIT,
    SEAT,
    SMOKE
  }

  private final EntityCitizen citizen;

  private Step step = Step.INACTIVE;
  private DispensaryBuilding building;
  private BlockPos seat;
  private Entity sittingVehicle;
  /**
   * Absolute time on the `now()` clock at which the current step gives up.
   */
  private long deadline;
  /**
   * Until this time `choose` will not start a new visit; each interrupt and each unavailable
   * message pushes it forward.
   */
  private long retryAt;
  /**
   * Demand revision taken when the visit starts; `consume` only counts the joint if the saved
   * revision still equals it.
   */
  private long revision;
  private long smokeStarted;
  /**
   * Time of the last tick; a gap above 20 means VISIT stopped ticking for a while, and the visit
   * is abandoned.
   */
  private long lastTick;
  /**
   * Set once the joint is put in the hand, so `interrupt` clears only a hand this task filled.
   */
  private boolean showingJoint;
  /**
   * Colony id at the start of the visit; a different id in `tick` ends the visit.
   */
  private int visitColony;
  /**
   * Building position mapped to the time until which `suitable` rejects it.
   */
  private final Map<BlockPos, Long> failedBuildings = new HashMap<>();

  public CitizenSmokingTask(EntityCitizen citizen) {
    this.citizen = citizen;
    register();
  }

  /** Adds the VISIT transition to the citizen's current AI; a rebuilt AI needs it again. */
  public void register() {
    // The condition is always true, so while the AI is in VISIT the transition runs each tick
    // (tick rate 1), and the state that `tick` returns becomes the next AI state.
    citizen
        .getCitizenAI()
        .addTransition(
            new TickingTransition(
                State.VISIT,
                (IBooleanConditionSupplier & Serializable) () -> true,
                (IStateSupplier & Serializable) this::tick,
                1));
  }

  public Step step() {
    return step;
  }

  /**
   * Matches only during WAIT and only for the same building instance, since it compares
   * references.
   */
  public boolean waitingAt(DispensaryBuilding candidate) {
    return step == Step.WAIT && building == candidate;
  }

  /**
   * Reads the shared saved-data clock rather than the level's game time; the cast means this may
   * only run on the server.
   */
  private long now() {
    return DispensarySavedData.get((ServerLevel) citizen.level()).time();
  }

  /**
   * Checked at the start of a visit and again on every tick; saturation must be above 10, it must
   * be daytime, and any job must allow its AI to be interrupted.
   */
  public static boolean available(EntityCitizen citizen) {
    ICitizenData data = citizen.getCitizenData();
    return data != null
        && citizen.isAlive()
        && citizen.getTarget() == null
        && !citizen.isOnFire()
        && !data.getColony().getRaiderManager().isRaided()
        && !(data.getSaturation() <= 10.0)
        && !data.getCitizenDiseaseHandler().isSick()
        && !data.getCitizenDiseaseHandler().isHurt()
        && !data.getCitizenMournHandler().isMourning()
        && !citizen.getCitizenSleepHandler().isAsleep()
        && !citizen.getCitizenSleepHandler().shouldGoSleep()
        && WorldUtil.isDayTime(citizen.level())
        && (data.getJob() == null || data.getJob().canAIBeInterrupted());
  }

  /**
   * Only WORK and IDLE may be replaced; any other native state, or a citizen no longer available
   * or due, cancels a running visit. With a joint already in the inventory the citizen smokes
   * where it stands. Otherwise it looks for a staffed dispensary first and then any suitable one.
   * If none is found it shows the unavailable message and waits 1200 before trying again.
   */
  public IState choose(IState nativeState) {
    if (nativeState != CitizenAIState.WORK && nativeState != CitizenAIState.IDLE) {
      interrupt();
      return nativeState;
    }
    if (!available(citizen) || !JointService.due(citizen)) {
      interrupt();
      return nativeState;
    }
    if (step != Step.INACTIVE) return State.VISIT;
    if (now() < retryAt || citizen.isPassenger()) return nativeState;

    visitColony = citizen.getCitizenData().getColony().getID();
    // Drops blacklist entries whose time has passed; removing through the values view removes the
    // whole map entry.
    failedBuildings.values().removeIf(until -> now() >= until);
    revision =
        DispensarySavedData.get((ServerLevel) citizen.level())
            .citizen(
                citizen.getCitizenData().getColony().getID(), citizen.getCitizenData().getUUID())
            .revision();
    if (JointService.jointSlot(citizen.getInventoryCitizen()) >= 0) {
      // An unsafe spot only delays the next try; no message is shown and no building is
      // blacklisted.
      if (!safeStanding(citizen.blockPosition())) {
        retryAt = now() + RETRY_TICKS;
        return nativeState;
      }
      beginSmoke();
    } else {
      IRegisteredStructureManager manager =
          citizen.getCitizenData().getColony().getServerBuildingManager();
      BlockPos pos =
          manager.getBestBuilding(
              citizen.blockPosition(),
              DispensaryBuilding.class,
              candidate ->
                  suitable(candidate)
                      && candidate.getModule(DispensaryRegistry.WORK).hasAssignedCitizen());
      if (pos == null) {
        pos =
            manager.getBestBuilding(
                citizen.blockPosition(), DispensaryBuilding.class, this::suitable);
      }
      if (pos == null) {
        unavailable();
        return nativeState;
      }
      building = (DispensaryBuilding) manager.getBuilding(pos);
      step = Step.TRAVEL;
      deadline = now() + TRAVEL_TICKS;
    }
    // Sets the gap baseline so the first `tick` does not take the time since the last visit for a
    // stall.
    lastTick = now();
    citizen.getCitizenData().setWorking(false);
    return State.VISIT;
  }

  /**
   * A candidate must not be blacklisted, must pass `live`, and must report service stock.
   */
  private boolean suitable(DispensaryBuilding candidate) {
    return !failedBuildings.containsKey(candidate.getPosition())
        && JointService.live(candidate)
        && candidate.hasServiceStock();
  }

  /**
   * Runs the common abort checks first. Every abort goes through `finish(true)`, which also
   * blacklists the current building, if there is one.
   */
  private IState tick() {
    if (step == Step.INACTIVE) return CitizenAIState.IDLE;
    long time = now();
    if (!available(citizen)
        || !JointService.due(citizen)
        || time - lastTick > 20
        || citizen.getCitizenData().getColony().getID() != visitColony
        || (building != null && !JointService.live(building))) return finish(true);
    lastTick = time;
    // Renews this citizen's customer entry at the building with the current time on every tick of
    // the visit.
    if (building != null) building.refreshCustomer(citizen, time);

    switch (step) {
      case TRAVEL -> {
        if (time >= deadline) return finish(true);
        // `walkToBuilding` is only evaluated once the citizen is within counter range; arrival
        // needs both to be true, otherwise it keeps walking.
        if (JointService.atCounter(citizen, building)
            && EntityNavigationUtils.walkToBuilding(citizen, building)) {
          citizen.getNavigation().stop();
          step = Step.WAIT;
          deadline = time + WAIT_TICKS;
        } else {
          EntityNavigationUtils.walkToBuilding(citizen, building);
        }
      }
      case WAIT -> {
        if (!JointService.atCounter(citizen, building)) return finish(true);
        // The citizen takes a joint itself when it works at this building, when the building has
        // no assigned worker, or after the 200 wait expires; otherwise it only moves on once a
        // joint is already in its inventory.
        boolean self =
            citizen.getCitizenData().getWorkBuilding() == building
                || !building.getModule(DispensaryRegistry.WORK).hasAssignedCitizen()
                || time >= deadline;
        if (JointService.jointSlot(citizen.getInventoryCitizen()) < 0 && self) {
          JointService.collect(citizen, building, building.getItemHandlerCap());
        }
        if (JointService.jointSlot(citizen.getInventoryCitizen()) >= 0) {
          // It stops being a customer before reserving a seat; a null seat is handled in SEAT by
          // smoking while standing.
          building.releaseCustomer(citizen.getUUID());
          seat = building.reserveSeat(citizen, time);
          step = Step.SEAT;
          deadline = time + SEAT_TICKS;
        } else if (time >= deadline) return finish(true);
      }
      case SEAT -> {
        // With no seat, a lost reservation, an occupied seat or an expired deadline, it falls back
        // to smoking where it stands, if that spot is safe.
        if (seat == null
            || !building.ownsSeat(citizen.getUUID(), seat, time)
            || SittingEntity.isSittingPosOccupied(seat, citizen.level())
            || time >= deadline) {
          building.releaseSeat(citizen.getUUID());
          seat = null;
          if (!safeStanding(citizen.blockPosition())) return finish(true);
          beginSmoke();
        } else if (EntityNavigationUtils.walkToPos(citizen, seat, 2, true)
            && SittingEntity.sitDown(seat, citizen, 140)) {
          // Remembers the vehicle it sat on so SMOKE can tell when the citizen has been unseated.
          sittingVehicle = citizen.getVehicle();
          beginSmoke();
        }
      }
      case SMOKE -> {
        // A seated smoker fails once it leaves its seat vehicle; a standing smoker fails once its
        // spot is no longer safe.
        if (sittingVehicle != null
            ? citizen.getVehicle() != sittingVehicle
            : !safeStanding(citizen.blockPosition())) {
          return finish(true);
        }
        int slot = JointService.jointSlot(citizen.getInventoryCitizen());
        if (slot < 0) return finish(true);
        // Shows a one-item copy in the hand; the inventory stack is only reduced by `consume`.
        citizen.setItemInHand(
            InteractionHand.MAIN_HAND, citizen.getInventoryCitizen().getStackInSlot(slot).copyWithCount(1));
        showingJoint = true;
        if (time % 20 == 0) {
          citizen.swing(InteractionHand.MAIN_HAND);
        }
        // After 100 units from `smokeStarted` the joint is consumed. The big puff plays only if
        // `consume` succeeds. Either way the visit ends without blacklisting the building.
        if (time - smokeStarted >= SMOKE_TICKS) {
          if (JointService.consume(citizen, revision)) JointSmoke.puff(citizen, 5);
          return finish(false);
        }
        JointSmoke.tick(citizen, time - smokeStarted);
      }
      default -> {
        return finish(true);
      }
    }
    return State.VISIT;
  }

  private void beginSmoke() {
    citizen.getNavigation().stop();
    step = Step.SMOKE;
    smokeStarted = now();
    JointSmoke.puff(citizen, 2);
  }

  /**
   * True only with the chunk loaded, inside the world border, a sturdy floor below, no collision
   * at the feet or head block, no fluid at the feet or floor, and the citizen not in water,
   * bubbles or lava.
   */
  private boolean safeStanding(BlockPos pos) {
    Level world = citizen.level();
    return world.hasChunkAt(pos)
        && world.getWorldBorder().isWithinBounds(pos)
        && world
            .getBlockState(pos.below())
            .isFaceSturdy(world, pos.below(), Direction.UP)
        && world.getBlockState(pos).getCollisionShape(world, pos).isEmpty()
        && world.getBlockState(pos.above()).getCollisionShape(world, pos.above()).isEmpty()
        && world.getFluidState(pos).isEmpty()
        && world.getFluidState(pos.below()).isEmpty()
        && !citizen.isInWaterOrBubble()
        && !citizen.isInLava();
  }

  /**
   * Sets the cooldown and queues a pending chat interaction telling the player no dispensary was
   * usable.
   */
  private void unavailable() {
    retryAt = now() + RETRY_TICKS;
    citizen
        .getCitizenData()
        .triggerInteraction(
            new StandardInteraction(
                Component.translatable("fourtwenty.dispensary.unavailable"), ChatPriority.PENDING));
  }

  /**
   * A failure blacklists the building for 3600 before `interrupt` clears the reference to it. It
   * then shows the unavailable message. The AI is always returned to IDLE.
   */
  private IState finish(boolean failed) {
    if (failed && building != null) {
      failedBuildings.put(building.getPosition(), now() + RETRY_TICKS * 3L);
    }
    interrupt();
    if (failed) unavailable();
    return CitizenAIState.IDLE;
  }

  /**
   * Does nothing when no visit is running. Otherwise it frees the counter and seat at the building
   * and leaves only the seat vehicle it recorded. It clears the hand only if the joint is still
   * shown there. It also starts a retry cooldown, even when the native AI merely left WORK or
   * IDLE.
   */
  public void interrupt() {
    if (step == Step.INACTIVE) return;
    if (building != null) {
      building.releaseCustomer(citizen.getUUID());
      building.releaseSeat(citizen.getUUID());
    }
    citizen.getNavigation().stop();
    if (sittingVehicle != null && citizen.getVehicle() == sittingVehicle) citizen.stopRiding();
    if (showingJoint && citizen.getMainHandItem().is(ModItems.WEED_JOINT.get())) {
      citizen.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
    building = null;
    seat = null;
    sittingVehicle = null;
    showingJoint = false;
    step = Step.INACTIVE;
    retryAt = now() + RETRY_TICKS;
  }
}
