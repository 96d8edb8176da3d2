/*
 * Test fixture shared by the test classes. The static block starts the loader the first time the
 * class is initialised. Each instance creates a temporary world, optionally writes dispensary
 * config lines, paves a floor and creates a colony centred on HUT with a level-3 home. Tests then
 * add citizens with citizen, place the hut with hut and advance time with tick, reading results
 * through data, demand and status. Because each Host gets its own folder, every instance starts
 * with no dispensary save.
 */
package com.jalvoto.fourtwenty;

import com.jalvoto.fourtwenty.compat.minecolonies.*;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.core.colony.*;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.io.*;
import java.nio.file.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** The game's part for the tests: the mod started once per JVM, a server on a new world, a colony on a stone floor. */
public final class Host {
  public static final BlockPos HUT = new BlockPos(0, 1, 0);

  static {
    try {
      ModLoader.start(true);
    } catch (Exception error) {
      // A static initialiser cannot throw checked exceptions, so a loader failure is wrapped in an
      // unchecked one and fails class initialisation.
      throw new IllegalStateException(error);
    }
  }

  public final Path world;
  public final MinecraftServer server;
  public final ServerLevel level;
  public final Colony colony;
  public final AbstractBuilding home;

  /** Config lines, if any, go into the dispensary's server config. */
  public Host(String... config) {
    try {
      world = Files.createTempDirectory("world");
      // With no config lines, no file is written here.
      if (config.length > 0) Files.writeString(Files.createDirectories(world.resolve("serverconfig"))
          .resolve("fourtwenty-dispensary-server.toml"), String.join("\n", config));
    } catch (IOException error) {
      throw new UncheckedIOException(error);
    }
    server = new MinecraftServer(world);
    level = server.overworld();
    level.setDayTime(1000);
    // Paves 33 by 33 blocks, from -16 to 16 on both axes, under the y=1 layer.
    for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
    colony = IColonyManager.getInstance().createColony(level, HUT, 32);
    home = new AbstractBuilding(colony, new BlockPos(12, 1, 12)) {
      public String getSchematicName() { return "residence"; }
    };
    home.setBuildingLevel(3);
  }

  /** An adult in the level-3 home, its entity at the position. */
  public CitizenData citizen(String name, BlockPos at) {
    CitizenData data = colony.getCitizenManager().createAndRegisterCivilianData(name);
    // Every citizen made here gets a home, which is why tests clear it to get a homeless citizen.
    data.setHomeBuilding(home);
    colony.getCitizenManager().spawnCitizen(data, at);
    return data;
  }

  /**
   * Throws if the citizen has no spawned entity.
   */
  public EntityCitizen entity(CitizenData data) { return (EntityCitizen) data.getEntity().orElseThrow(); }

  /** A dispensary at HUT: its level, budtender (or null) and stock. */
  public DispensaryBuilding hut(int buildingLevel, CitizenData budtender, ItemStack... stock) {
    // The block must be set before the building can be fetched from the manager on the next line.
    level.setBlock(HUT, DispensaryRegistry.HUT.get().defaultBlockState(), 3);
    var hut = (DispensaryBuilding) colony.getServerBuildingManager().getBuilding(HUT);
    hut.setBuildingLevel(buildingLevel);
    // A null budtender leaves the hut unstaffed.
    if (budtender != null) hut.getModule(DispensaryRegistry.WORK).assignCitizen(budtender);
    // Stacks are inserted in argument order.
    for (ItemStack stack : stock) ItemHandlerHelper.insertItemStacked(hut.getItemHandlerCap(), stack, false);
    return hut;
  }

  public void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

  public DispensarySavedData data() { return DispensarySavedData.get(level); }

  public CitizenDemand demand(CitizenData citizen) { return data().citizen(colony.getID(), citizen.getUUID()); }

  /**
   * The status is evaluated at the saved data's current time, so it changes as ticks pass even if
   * the record stays the same.
   */
  public CitizenDemand.Status status(CitizenData citizen) { return demand(citizen).status(data().time()); }
}
