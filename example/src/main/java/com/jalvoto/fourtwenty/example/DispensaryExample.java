/*
 * Runs the mod end to end outside the tests. It starts the loader and lists every registry entry
 * in the fourtwenty namespace. It writes short demand durations into a fresh world's config, then
 * builds a stone floor, a colony, a level-3 home, four citizens and a dispensary staffed by Carol,
 * and ticks the server 2500 times. During the loop it prints each citizen's smoking-task step when
 * it changes and a demand, happiness and health report every 500 ticks. After the server stops it
 * prints interactions and the hut's status and storage, then opens the client windows and prints
 * their text panes.
 */
package com.jalvoto.fourtwenty.example;

import com.jalvoto.fourtwenty.compat.minecolonies.*;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.api.colony.*;
import com.minecolonies.core.client.gui.citizen.HappinessWindowCitizen;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.views.AbstractBuildingView;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The host's part: starts the mod and a server on a world folder, founds a colony with a dispensary, ticks it and prints
 * what happens. Arguments: the world folder, and "nojoints" for a hut with nothing to roll joints from.
 */
public final class DispensaryExample {
  public static void main(String[] args) throws Exception {
    // With no arguments the world folder is "world" in the working directory.
    Path world = Path.of(args.length > 0 ? args[0] : "world");
    ModLoader.start(true);
    for (Registry<?> registry : Registry.all()) registry.entries().keySet().stream().filter(id -> id.getNamespace().equals("fourtwenty"))
        .forEach(id -> System.out.println("registered " + registry.key().location() + " " + id));
    System.out.println("functional blocks tab: " + CreativeModeTabs.TABS.get(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems());

    // A fresh world whose demand durations pass during the run.
    Files.writeString(Files.createDirectories(world.resolve("serverconfig")).resolve("fourtwenty-dispensary-server.toml"),
        "demandIntervalTicks = 3000\ndemandGraceTicks = 1000\nhealthDurationTicks = 2000\n");
    // Removing the dispensary's saved data means no demand records or clock from an earlier run in
    // the same folder carry over.
    Files.deleteIfExists(world.resolve("data/fourtwenty_dispensary.dat"));
    var server = new MinecraftServer(world);
    var level = server.overworld();
    level.setDayTime(1000);
    // Paves a 25 by 25 stone floor at y=0 so the buildings and citizens placed at y=1 stand on
    // solid ground.
    for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
    IColony colony = IColonyManager.getInstance().createColony(level, new BlockPos(0, 1, 0), 32);
    var home = new AbstractBuilding(colony, new BlockPos(10, 1, 10)) {
      public String getSchematicName() { return "residence"; }
    };
    home.setBuildingLevel(3);
    // Alice and Bob live in the home, Carol has none and is the budtender, Dan is a child.
    Map<CitizenData, EntityCitizen> people = new LinkedHashMap<>();
    // The spawn position is read before put, so it uses the number of citizens already added:
    // Alice spawns at z=8, Bob at 7, Carol at 6 and Dan at 5.
    for (String name : List.of("Alice", "Bob", "Carol", "Dan")) {
      CitizenData data = colony.getCitizenManager().createAndRegisterCivilianData(name);
      if (!name.equals("Carol")) data.setHomeBuilding(home);
      data.setIsChild(name.equals("Dan"));
      people.put(data, colony.getCitizenManager().spawnCitizen(data, new BlockPos(8, 1, 8 - people.size())));
    }
    var carol = (CitizenData) colony.getCitizenManager().getCivilian(3);
    var hutPos = new BlockPos(0, 1, 0);
    // Placing the hut block is what makes the building manager hold a building at hutPos, so it
    // must come before the lookup and cast on the next line.
    level.setBlock(hutPos, DispensaryRegistry.HUT.get().defaultBlockState(), 3);
    var hut = (DispensaryBuilding) colony.getServerBuildingManager().getBuilding(hutPos);
    hut.setBuildingLevel(1);
    hut.getModule(DispensaryRegistry.WORK).assignCitizen(carol);
    // Four buds and eight paper are stocked unless the second argument is exactly "nojoints".
    if (!(args.length > 1 && args[1].equals("nojoints"))) {
      ItemHandlerHelper.insertItemStacked(hut.getItemHandlerCap(), new ItemStack(ModItems.WEED_BUD.get(), 4), false);
      ItemHandlerHelper.insertItemStacked(hut.getItemHandlerCap(), new ItemStack(Items.PAPER, 8), false);
    }
    // Each of the three tags gets one stone seat, registered as the hut's only location for that
    // tag.
    Map.of("sit_in", new BlockPos(3, 1, 0), "sit", new BlockPos(0, 1, 3), "sit_out", new BlockPos(-3, 1, 0)).forEach((tag, seat) -> {
      level.setBlock(seat, Blocks.STONE.defaultBlockState(), 3);
      hut.setLocationsForTag(tag, List.of(seat));
    });

    // What the client is sent of Alice while she is in GRACE.
    ICitizenDataView graceView = null;
    // Holds the last step seen for each citizen, so a line is printed only when a step changes.
    Map<CitizenData, Object> steps = new HashMap<>();
    for (int tick = 1; tick <= 2500; tick++) {
      server.tickServer();
      var saved = DispensarySavedData.get(level);
      people.forEach((data, entity) -> {
        var step = ((DispensaryCustomer) entity).fourtwenty$smokingTask().step();
        // The first put for a citizen returns null, which always differs from the step, so the
        // time check hides that first recording at time 1.
        if (steps.put(data, step) != step && saved.time() > 1) System.out.println("t=" + saved.time() + " " + data.getName() + " step " + step);
      });
      // Captured once, on the first tick, from the first citizen in insertion order, who is Alice.
      // This is the view the happiness window shows later.
      if (graceView == null) graceView = new ICitizenDataView(people.keySet().iterator().next());
      // Runs at ticks 500, 1000, 1500, 2000 and 2500. The configured grace of 1000 and health
      // duration of 2000 both run out inside the loop, while the 3000-tick interval does not.
      if (tick % 500 == 0) people.forEach((data, entity) -> System.out.printf("t=%d %s: demand %s, happiness %.2f, max health %.0f%n",
          saved.time(), data.getName(), saved.citizen(colony.getID(), data.getUUID()).status(saved.time()),
          data.getCitizenHappinessHandler().getHappiness(colony, data), entity.getMaxHealth()));
    }
    // The server is stopped before the interactions, status and storage are read, so these print
    // the final state.
    server.stopServer();
    people.keySet().forEach(data -> data.getInteractions().forEach(message ->
        System.out.println(data.getName() + " says: " + message.getInquiry().getString())));
    System.out.println("hut status: " + hut.getModule(DispensaryRegistry.STATUS).snapshot());
    var storage = level.getCapability(Capabilities.ItemHandler.BLOCK, hutPos, Direction.UP);
    for (int slot = 0; slot < storage.getSlots(); slot++) if (!storage.getStackInSlot(slot).isEmpty()) System.out.println("hut storage: " + storage.getStackInSlot(slot));

    // The client's part.
    AbstractBuildingView.of(hut).getModuleView(DispensaryRegistry.STATUS).getWindow().open();
    // One client tick runs before the current screen is printed.
    Minecraft.getInstance().tick();
    print("status window:");
    new HappinessWindowCitizen(graceView).open();
    print("happiness window:");
    // The model is looked up from Carol's job, and its texture is resolved for her entity. The
    // check then looks for that texture path under assets on the classpath.
    var model = IModelTypeRegistry.getInstance().getModelType(carol.getJob().getModel());
    var texture = model.getTexture(people.get(carol));
    System.out.println("budtender model " + model.getName() + ", texture " + texture + " found: "
        + (ClassLoader.getSystemResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null));
  }

  /**
   * Prints the title, then the text panes of whatever screen the client currently shows.
   */
  private static void print(String title) {
    System.out.println(title);
    print(Minecraft.getInstance().getScreen());
  }

  /**
   * Depth-first walk over the pane tree. Each Text pane prints its text and, if it has any hover
   * text, only the first hover line.
   */
  private static void print(Pane pane) {
    for (Pane child : pane.getChildren()) {
      if (child instanceof Text text) System.out.println("  " + text.getTextAsString()
          + (text.getHoverText().isEmpty() ? "" : "  [tooltip: " + text.getHoverText().getFirst().getString() + "]"));
      print(child);
    }
  }
}
