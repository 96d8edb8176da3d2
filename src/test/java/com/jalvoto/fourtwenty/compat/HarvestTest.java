/*
 * Tests the harvest helpers. ColonyHarvestPermission.allows follows the Host colony's permissions
 * at FIELD, allows at a position outside the colony, and denies when the colony check throws,
 * logging the failure once. ActuallyHarvestSettings.replants returns the replant setting and
 * throws when the setting is null.
 */
package com.jalvoto.fourtwenty.compat;

import static org.junit.jupiter.api.Assertions.*;

import actuallyharvest.config.ConfigHandler;
import com.jalvoto.fourtwenty.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

/** J15 and J16: the harvest helpers. */
class HarvestTest {
  /**
   * A position the Host colony governs; the other test uses (99,1,99), which it does not.
   */
  static final BlockPos FIELD = new BlockPos(5, 1, 5);

  @Test
  void colonyDecidesWhoHarvests() {
    var host = new Host();
    var player = new Player(host.level);
    // A new player is refused at FIELD until the colony adds that player's UUID.
    assertFalse(ColonyHarvestPermission.allows(player, host.level, FIELD, InteractionHand.MAIN_HAND));
    host.colony.allowPlayer(player.getUUID());
    assertTrue(ColonyHarvestPermission.allows(player, host.level, FIELD, InteractionHand.MAIN_HAND));
  }

  @Test
  void allowsOutsideColoniesAndDeniesOnFailureLoggingOnce() {
    var host = new Host();
    assertTrue(ColonyHarvestPermission.allows(new Player(host.level), host.level, new BlockPos(99, 1, 99), InteractionHand.MAIN_HAND));
    // Standard error is redirected so the log lines can be counted, and it is restored in finally
    // even if an assertion fails.
    var err = System.err;
    var log = new ByteArrayOutputStream();
    System.setErr(new PrintStream(log, true));
    try {
      // Without a player the colony's handler throws.
      assertFalse(ColonyHarvestPermission.allows(null, host.level, FIELD, InteractionHand.MAIN_HAND));
      // The repeated failing call checks that the warning is logged only the first time; the count
      // below expects exactly one line.
      assertFalse(ColonyHarvestPermission.allows(null, host.level, FIELD, InteractionHand.MAIN_HAND));
    } finally {
      System.setErr(err);
    }
    assertEquals(1, log.toString().lines().filter(line -> line.contains("Cannot verify MineColonies crop permission")).count());
  }

  @Test
  void replantsReadsTheSetting() {
    ConfigHandler.Common.setReplantCrops(true);
    assertTrue(ActuallyHarvestSettings.replants());
    ConfigHandler.Common.setReplantCrops(false);
    assertFalse(ActuallyHarvestSettings.replants());
  }

  @Test
  void replantsFailsWhenTheSettingCannotBeRead() {
    // A null setting stands for one that cannot be read.
    ConfigHandler.Common.setReplantCrops(null);
    assertThrows(IllegalStateException.class, ActuallyHarvestSettings::replants);
  }
}
