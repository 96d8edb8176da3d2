/*
 * Tests the demand clock and its effects on citizens. It covers how server config lines become
 * DemandRules, status changes from GRACE to UNMET, and who is INELIGIBLE. It checks the happiness
 * modifier and the health bonus that follow consumption, and saving, reloading and removing
 * records. It also checks that damaged saved data and bad modifier NBT are rejected. The consumer
 * helper spawns Alice, advances the clock, records one consumption and refreshes her benefits, and
 * most tests start from that.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

import static com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand.Status.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.Host;
import com.jalvoto.fourtwenty.compat.minecolonies.benefits.*;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.*;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenHappinessHandler;

import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** J2 to J6 and J13, then their error paths. */
class DemandTest {
  private static final BlockPos AT = new BlockPos(8, 1, 8);
  /**
   * Registry id of the happiness factor that is looked up on the handlers.
   */
  private static final String ID = "fourtwenty:cannabis_satisfaction";

  private static CitizenData consumer(Host host, int ticks) {
    var citizen = host.citizen("Alice", AT);
    host.tick(ticks);
    // Passes the revision of Alice's current record and asserts that the consumption was accepted.
    assertTrue(host.data().recordConsumption(host.colony.getID(), citizen.getUUID(), host.demand(citizen).revision(), DispensaryConfig.rules()));
    // Benefits are refreshed straight away, so the tests see the new health and happiness without
    // another tick.
    CitizenBenefits.refresh(citizen);
    return citizen;
  }

  @Test
  void serverConfig() throws Exception {
    new Host("demandGraceTicks = 50", "demandIntervalTicks = 0");
    // The expected rules keep 50 for the grace and 24_000 for the other two values, so the 0
    // interval line is not used.
    assertEquals(new DemandRules(24_000, 50, 24_000), DispensaryConfig.rules());
    // A Host with no config lines writes no file itself, so the default file found at this path
    // was written at startup.
    var fresh = new Host().world.resolve("serverconfig/fourtwenty-dispensary-server.toml");
    assertTrue(Files.readString(fresh).contains("demandGraceTicks = 24000"));
    assertEquals(DemandRules.defaults(), DispensaryConfig.rules());
  }

  @Test
  void clockMovesEligibleCitizensFromGraceToUnmet() {
    var host = new Host("demandGraceTicks = 50");
    var adult = host.citizen("Alice", AT);
    var child = host.citizen("Dan", AT);
    child.setIsChild(true);
    var homeless = host.citizen("Carol", AT);
    homeless.setHomeBuilding(null);
    // Time 1: Alice, an adult with a home, starts in GRACE. After 50 more ticks, at time 51, the
    // 50-tick grace has run out and she is UNMET.
    host.tick(1);
    assertEquals(GRACE, host.status(adult));
    host.tick(50);
    assertEquals(UNMET, host.status(adult));
    assertEquals(INELIGIBLE, host.status(child));
    assertEquals(INELIGIBLE, host.status(homeless));
    // While the tick rate is frozen the dispensary clock does not advance, so after five more
    // ticks the time is still 1 + 50 = 51.
    host.server.tickRateManager().setFrozen(true);
    host.tick(5);
    assertEquals(51, host.data().time());
  }

  @Test
  void happinessFollowsDemandAndRoundTrips() {
    var host = new Host("demandGraceTicks = 50");
    var bob = host.citizen("Bob", AT);
    // Consumption at time 51, after the 50-tick grace, so Bob is UNMET while Alice is satisfied
    // and happier.
    var alice = consumer(host, 51);
    var handler = alice.getCitizenHappinessHandler();
    double happiness = handler.getHappiness(host.colony, alice);
    assertTrue(bob.getCitizenHappinessHandler().getHappiness(host.colony, bob) < happiness);
    var nbt = new CompoundTag();
    handler.write(null, nbt);
    var client = new CitizenHappinessHandler();
    // A fresh handler already holds the modifier before read, and read then restores the SATISFIED
    // status with the configured weight.
    assertNotNull(client.getModifier(ID));
    client.read(null, nbt);
    assertTrue(((CannabisHappinessModifier) client.getModifier(ID)).matches(SATISFIED, DispensaryConfig.satisfactionWeight()));
  }

  @Test
  void healthWhileActiveAndRestored() {
    var host = new Host("healthDurationTicks = 20");
    var citizen = consumer(host, 1);
    var entity = host.entity(citizen);
    // Entity values are re-initialised after consumption, so the 20 base max health becomes 22.
    citizen.initEntityValues();
    assertEquals(22, entity.getMaxHealth());
    assertEquals(22, entity.getHealth());
    // After the 20-tick health duration both max health and current health are back to 20.
    host.tick(20);
    assertEquals(20, entity.getMaxHealth());
    assertEquals(20, entity.getHealth());
  }

  @Test
  void savedWithTheWorldAndDroppedWithTheColony() {
    var host = new Host();
    var citizen = consumer(host, 5);
    host.server.saveAll();
    assertTrue(Files.exists(host.world.resolve("data/fourtwenty_dispensary.dat")));
    // A second server on the same folder loads the saved clock, 5, and an identical demand record.
    var loaded = DispensarySavedData.get(new MinecraftServer(host.world).overworld());
    assertEquals(5, loaded.time());
    assertEquals(host.demand(citizen), loaded.citizen(host.colony.getID(), citizen.getUUID()));
    // Deleting the colony drops all of its records, so the lookup returns the empty demand.
    IColonyManager.getInstance().deleteColony(host.colony);
    assertEquals(CitizenDemand.empty(), host.demand(citizen));
  }

  @Test
  void removalDropsRecordAndBenefits() {
    var host = new Host();
    var citizen = consumer(host, 1);
    // Removing the citizen drops the record, the health bonus and the happiness weight together.
    host.colony.getCitizenManager().removeCivilian(citizen);
    assertEquals(CitizenDemand.empty(), host.demand(citizen));
    assertEquals(20, host.entity(citizen).getMaxHealth());
    assertEquals(0, citizen.getCitizenHappinessHandler().getModifier(ID).getWeight());
  }

  @Test
  void loadAndReadRefuseBadInput() {
    var data = new DispensarySavedData();
    // Five advances put the clock at 5, so the consumption recorded below is at time 5 with
    // revision 1.
    for (int i = 0; i < 5; i++) data.advance();
    var citizen = UUID.randomUUID();
    data.observe(1, citizen, true, DemandRules.defaults());
    assertTrue(data.recordConsumption(1, citizen, 1, DemandRules.defaults()));
    var good = data.save(new CompoundTag(), null);
    for (int i = 0; i < 4; i++) {
      var bad = good.copy();
      var list = (ListTag) bad.get("citizens");
      // Each copy is damaged in one way: version 2, a negative time, a time before the
      // consumption, or a duplicated citizen entry. Loading each one must throw.
      if (i == 0) bad.putInt("version", 2);
      else if (i < 3) bad.putLong("time", i == 1 ? -1 : 4); // -1, or before the consumption at 5
      else list.add(list.get(0).copy());
      assertThrows(IllegalArgumentException.class, () -> DispensarySavedData.load(bad, null));
    }

    var nbt = new CompoundTag();
    new CannabisHappinessModifier(SATISFIED, 0.1).write(null, nbt, true);
    // Rejects an unknown status name and weights below 0, above 1 or NaN.
    for (Object value : new Object[] {"HAPPY", -0.1, 1.5, Double.NaN}) {
      var bad = nbt.copy();
      if (value instanceof String status) bad.putString("status", status);
      else bad.putDouble("weight", (Double) value);
      assertThrows(IllegalArgumentException.class, () -> new CannabisHappinessModifier().read(null, bad, true));
    }
  }

  @Test
  void damagedSaveIsKeptAndRefused() throws Exception {
    var host = new Host();
    var file = host.world.resolve("data/fourtwenty_dispensary.dat");
    Files.createDirectories(file.getParent());
    Files.writeString(file, "damaged");
    // Ticking with a save that cannot be read fails with IllegalStateException.
    assertThrows(IllegalStateException.class, () -> host.tick(1));
    host.server.saveAll();
    // Saving afterwards must leave the damaged file unchanged.
    assertEquals("damaged", Files.readString(file));
  }
}
