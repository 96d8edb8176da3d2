/*
 * Starts the loader with MineColonies switched off and checks that only the two items register, in
 * the order bud then joint, and that no config is tracked. It then makes a bare level with a
 * colony on it and checks that the harvest permission still allows the player there.
 */
package com.jalvoto.fourtwenty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvoto.fourtwenty.compat.ColonyHarvestPermission;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.colony.IColonyManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

/** J1 without MineColonies: only the items register, and the start succeeds. Runs in its own JVM. */
class StartWithoutMineColoniesTest {
  @Test
  void startsWithoutTheCompatPart() throws Exception {
    // The property must be set before start, because start reads it to decide whether MineColonies
    // loads.
    System.setProperty(ModLoader.MINECOLONIES_SETTING, "false");
    ModLoader.start(true);
    assertFalse(ModList.get().isLoaded("minecolonies"));
    assertNotNull(ModItems.WEED_JOINT.get());
    // Gathers the ids in the fourtwenty namespace from every registry, so anything the compat part
    // registers would show up here.
    List<ResourceLocation> ours = Registry.all().stream().flatMap(registry -> registry.entries().keySet().stream())
        .filter(id -> id.getNamespace().equals("fourtwenty")).toList();
    assertEquals(List.of(ResourceLocation.parse("fourtwenty:weed_bud"), ResourceLocation.parse("fourtwenty:weed_joint")), ours);
    assertEquals(List.of(), ConfigTracker.configs());
    // J15: no colony decides without MineColonies, not even one that would refuse the player.
    var level = new Level(Level.OVERWORLD) {};
    var pos = new BlockPos(0, 1, 0);
    IColonyManager.getInstance().createColony(level, pos, 8);
    assertTrue(ColonyHarvestPermission.allows(new Player(level), level, pos, InteractionHand.MAIN_HAND));
  }
}
