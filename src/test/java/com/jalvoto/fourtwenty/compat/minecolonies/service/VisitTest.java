/*
 * Integration tests that drive a citizen's dispensary visit tick by tick in a Host world. They
 * check each CitizenSmokingTask step, from travel and waiting at the counter to taking a seat and
 * smoking, and the state left behind. Cases cover a staffed and an unstaffed hut, seat choice in
 * rain, a task that survives an AI rebuild, retry and ban timing for an empty hut, interruption by
 * night or entity removal, and a stale revision on consume. The until helper counts ticks to a
 * step, so the timings are asserted in exact ticks.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.service;

import static com.jalvoto.fourtwenty.compat.minecolonies.service.CitizenSmokingTask.Step.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.Host;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand.Status;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.other.SittingEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J9: a due citizen visits the dispensary, takes a seat, smokes and is satisfied. */
class VisitTest {
  /**
   * IN and OUT are seat spots on opposite sides of the origin; seat() places a block at each
   * before registering it.
   */
  private static final BlockPos IN = new BlockPos(3, 1, 0), OUT = new BlockPos(-3, 1, 0);

  /**
   * The entity is cast to DispensaryCustomer to reach the visit task it keeps.
   */
  private static CitizenSmokingTask task(EntityCitizen citizen) { return ((DispensaryCustomer) citizen).fourtwenty$smokingTask(); }

  /** Ticks until the citizen's visit is at the step; the ticks it took. */
  private static int until(Host host, EntityCitizen citizen, CitizenSmokingTask.Step step) {
    int ticks = 0;
    for (; task(citizen).step() != step; ticks++) {
      if (ticks == 5000) fail("never reached " + step);
      host.tick(1);
    }
    return ticks;
  }

  private static ItemStack joints(int count) { return new ItemStack(ModItems.WEED_JOINT.get(), count); }

  private static void seat(Host host, DispensaryBuilding hut, String tag, BlockPos pos) {
    // Flag 3 is the usual setBlock combination of a neighbour update and a send to clients.
    host.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
    // Setting the tag's locations is what lets the hut offer this spot as a seat.
    hut.setLocationsForTag(tag, List.of(pos));
  }

  @Test
  void dueCitizenIsServedSitsSmokesAndIsSatisfied() {
    var host = new Host();
    var budtender = host.citizen("Bob", new BlockPos(1, 1, 1));
    budtender.setHomeBuilding(null);
    var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
    var hut = host.hut(1, budtender, joints(1));
    seat(host, hut, "sit_in", IN);
    var entity = host.entity(alice);
    // The visit begins after exactly one tick.
    assertEquals(1, until(host, entity, TRAVEL));
    until(host, entity, WAIT);
    // Reaching SEAT before WAIT_TICKS pass shows that Bob served her; otherwise the wait would
    // have run out.
    assertTrue(until(host, entity, SEAT) < CitizenSmokingTask.WAIT_TICKS, "served before the wait ran out");
    until(host, entity, SMOKE);
    // She rides a vehicle placed at IN, the position registered under sit_in.
    assertEquals(IN, entity.getVehicle().blockPosition());
    until(host, entity, INACTIVE);
    assertEquals(Status.SATISFIED, host.status(alice));
    assertEquals(22, entity.getAttribute(Attributes.MAX_HEALTH).getValue());
    // jointSlot returns -1 when the inventory holds no joint, so the joint she was handed was used
    // up.
    assertEquals(-1, JointService.jointSlot(alice.getInventory()));
    assertFalse(entity.isPassenger());
    assertTrue(entity.getMainHandItem().isEmpty());
    assertEquals(2 + 4 + 5, host.level.getParticlesSent());
    // A successful visit leaves no interaction on the citizen.
    assertEquals(List.of(), alice.getInteractions());
  }

  @Test
  void unstaffedHutSelfServesAndSeatsSkipTakenOnesAndSitOutInRain() {
    var host = new Host();
    var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
    var carol = host.citizen("Carol", new BlockPos(12, 1, 11));
    var hut = host.hut(1, null, joints(2));
    seat(host, hut, "sit", IN);
    seat(host, hut, "sit_out", OUT);
    // With rain, an outdoor seat is meant to be skipped in favour of the indoor one.
    host.level.setRaining(true);
    var first = host.entity(alice);
    var second = host.entity(carol);
    // No budtender is assigned, so reaching SMOKE before WAIT_TICKS means she served herself.
    assertTrue(until(host, first, SMOKE) < CitizenSmokingTask.WAIT_TICKS, "took a joint without waiting");
    until(host, second, SMOKE);
    assertEquals(IN, first.getVehicle().blockPosition());
    // Alice holds the only indoor seat and the outdoor one is rained on, so Carol smokes without
    // sitting and is still satisfied.
    assertFalse(second.isPassenger(), "the other seat is outside in the rain");
    until(host, second, INACTIVE);
    until(host, first, INACTIVE);
    assertEquals(Status.SATISFIED, host.status(alice));
    assertEquals(Status.SATISFIED, host.status(carol));
  }

  @Test
  void rebuiltAiKeepsTheVisitGoing() {
    var host = new Host();
    var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
    seat(host, host.hut(1, null, joints(1)), "sit_in", IN);
    var entity = host.entity(alice);
    var visit = task(entity);
    until(host, entity, TRAVEL);
    // Rebuilding the AI in the middle of travel must not start a new visit; the assertSame below
    // checks that the same task object finishes.
    entity.initTasks();
    until(host, entity, INACTIVE);
    assertSame(visit, task(entity));
    assertEquals(Status.SATISFIED, host.status(alice));
  }

  @Test
  void emptyHutRaisesUnavailableRetriesLaterAndFailedHutIsBanned() {
    var host = new Host();
    var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
    var entity = host.entity(alice);
    var hut = host.hut(1, null);
    host.tick(1);
    // With no joints, the visit ends within one tick and the citizen raises the unavailable
    // interaction exactly once.
    assertEquals(INACTIVE, task(entity).step());
    assertEquals(List.of(Component.translatable("fourtwenty.dispensary.unavailable").getString()), alice.getInteractions().stream().map(i -> i.getInquiry().getString()).toList());

    hut.getItemHandlerCap().insertItem(0, joints(1), false);
    // Once a joint is stocked, the next attempt comes exactly RETRY_TICKS later.
    assertEquals(CitizenSmokingTask.RETRY_TICKS, until(host, entity, TRAVEL));

    hut.getItemHandlerCap().extractItem(0, 1, false); // gone before it arrives: the visit fails at the counter
    until(host, entity, WAIT);
    // The failed visit waits the full WAIT_TICKS at the counter before ending.
    assertEquals(CitizenSmokingTask.WAIT_TICKS, until(host, entity, INACTIVE));
    hut.getItemHandlerCap().insertItem(0, joints(1), false);
    // After the failure the hut is banned, so the citizen gets back to the counter only after 3 *
    // RETRY_TICKS.
    assertEquals(3 * CitizenSmokingTask.RETRY_TICKS, until(host, entity, WAIT), "banned, then back at the counter");
  }

  @Test
  void nightOrARemovedEntityInterruptsTheVisitWithoutCountingIt() {
    // Each cause of interruption runs in a fresh Host, so one case leaves no state for the other.
    for (boolean night : new boolean[] {true, false}) {
      var host = new Host();
      var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
      seat(host, host.hut(1, null, joints(1)), "sit_in", IN);
      var entity = host.entity(alice);
      until(host, entity, SMOKE);
      if (night) {
        // Tick 12_000 is the day time this test uses for night; one tick lets the visit see it.
        host.level.setDayTime(12_000);
        host.tick(1);
      } else entity.remove(Entity.RemovalReason.DISCARDED);
      // After either interruption the visit is over: the citizen is dismounted, the seat is free,
      // the hand is empty and the joint is back in slot 0.
      assertEquals(INACTIVE, task(entity).step());
      assertFalse(entity.isPassenger());
      assertFalse(SittingEntity.isSittingPosOccupied(IN, host.level));
      assertTrue(entity.getMainHandItem().isEmpty());
      assertEquals(0, JointService.jointSlot(alice.getInventory()));
      // GRACE rather than SATISFIED shows that the interrupted smoke was not counted.
      assertEquals(Status.GRACE, host.status(alice));
      assertEquals(List.of(), alice.getInteractions());
    }
  }

  @Test
  void staleRevisionIsNotCountedAndKeepsTheJoint() {
    var host = new Host();
    var alice = host.citizen("Alice", new BlockPos(12, 1, 12));
    var entity = host.entity(alice);
    // The joint is put straight into slot 0, which skips the hut entirely.
    alice.getInventory().insertItem(0, joints(1), false);
    assertTrue(JointService.due(entity));
    long revision = host.demand(alice).revision();
    // A revision that does not match is refused and leaves the joint in place, so nothing is taken
    // without a counted consume.
    assertFalse(JointService.consume(entity, revision + 1));
    assertEquals(1, alice.getInventory().getStackInSlot(0).getCount());
    assertEquals(Status.GRACE, host.status(alice));
    // With the matching revision the joint is removed and the citizen becomes SATISFIED.
    assertTrue(JointService.consume(entity, revision));
    assertTrue(alice.getInventory().getStackInSlot(0).isEmpty());
    assertEquals(Status.SATISFIED, host.status(alice));
  }
}
