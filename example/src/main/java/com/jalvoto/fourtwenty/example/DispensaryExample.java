package com.jalvoto.fourtwenty.example;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.views.AbstractBuildingView;
import com.minecolonies.core.client.gui.citizen.HappinessWindowCitizen;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.ModLoader;

/**
 * The host's part: starts the mod and a server on a world folder, founds a colony with a dispensary, ticks it and prints
 * what happened. Arguments: the world folder, and "nojoints" for a hut with nothing to make joints from.
 */
public final class DispensaryExample {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        boolean stocked = !(args.length > 1 && args[1].equals("nojoints"));
        ModLoader.start(true);
        for (Registry<?> registry : Registry.all()) {
            registry.entries().keySet().stream().filter(id -> id.getNamespace().equals("fourtwenty"))
                    .forEach(id -> System.out.println("registered " + registry.key().location() + " " + id));
        }
        System.out.println("functional blocks tab: " + CreativeModeTabs.TABS.get(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems());

        // A fresh world with short demand durations, so the example shows them passing.
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/fourtwenty-dispensary-server.toml"),
                "demandIntervalTicks = 3000\ndemandGraceTicks = 1000\nhealthDurationTicks = 2000\n");
        Files.deleteIfExists(world.resolve("data/fourtwenty_dispensary.dat"));
        var server = new MinecraftServer(world);
        var level = server.overworld();
        level.setDayTime(1000);
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);

        var colony = IColonyManager.getInstance().createColony(level, new BlockPos(0, 1, 0), 32);
        var home = new AbstractBuilding(colony, new BlockPos(10, 1, 10)) {
            public String getSchematicName() { return "residence"; }
        };
        home.setBuildingLevel(3);
        var citizens = colony.getCitizenManager();
        Map<CitizenData, EntityCitizen> people = new HashMap<>();
        for (String name : List.of("Alice", "Bob", "Carol", "Dan")) {
            CitizenData data = citizens.createAndRegisterCivilianData(name);
            if (!name.equals("Carol")) data.setHomeBuilding(home);
            data.setIsChild(name.equals("Dan"));
            people.put(data, citizens.spawnCitizen(data, new BlockPos(8, 1, 8 - people.size())));
        }

        var hutPos = new BlockPos(0, 1, 0);
        level.setBlock(hutPos, DispensaryRegistry.HUT.get().defaultBlockState(), 3);
        var hut = (DispensaryBuilding) colony.getServerBuildingManager().getBuilding(hutPos);
        hut.setBuildingLevel(1);
        var carol = (CitizenData) citizens.getCivilian(3);
        hut.getModule(DispensaryRegistry.WORK).assignCitizen(carol);
        if (stocked) {
            ItemHandlerFill.fill(hut, new ItemStack(ModItems.WEED_BUD.get(), 4), new ItemStack(Items.PAPER, 8));
        }
        for (var entry : Map.of("sit_in", new BlockPos(3, 1, 0), "sit", new BlockPos(0, 1, 3), "sit_out", new BlockPos(-3, 1, 0)).entrySet()) {
            level.setBlock(entry.getValue(), Blocks.STONE.defaultBlockState(), 3);
            hut.setLocationsForTag(entry.getKey(), List.of(entry.getValue()));
        }

        ICitizenDataView graceView = null;
        Map<String, String> steps = new HashMap<>();
        for (int tick = 1; tick <= 2600; tick++) {
            server.tickServer();
            long time = DispensarySavedData.get(level).time();
            for (var person : people.entrySet()) {
                var task = ((DispensaryCustomer) person.getValue()).fourtwenty$smokingTask();
                String step = task == null ? "none" : task.step().name();
                if (!step.equals(steps.put(person.getKey().getName(), step)) && tick > 1) {
                    System.out.println("t=" + time + " " + person.getKey().getName() + " step " + step);
                }
            }
            if (graceView == null) graceView = new ICitizenDataView(citizens.getCivilian(1));
            if (tick % 500 == 0) printCitizens(level, colony, people, "t=" + time);
        }
        server.stopServer();
        for (var data : people.keySet()) {
            data.getInteractions().forEach(message -> System.out.println(data.getName() + " says: " + message.getInquiry().getString()));
        }
        printCitizens(level, colony, people, "end");
        System.out.println("hut status: " + hut.getModule(DispensaryRegistry.STATUS).snapshot());
        System.out.println("hut storage via capability: " + ItemHandlerFill.contents(level.getCapability(
                net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, hutPos, net.minecraft.core.Direction.UP)));

        // The client's part: the hut's status window, a citizen's happiness window from while it was in GRACE, the budtender model.
        var statusWindow = AbstractBuildingView.of(hut).getModuleView(DispensaryRegistry.STATUS).getWindow();
        statusWindow.open();
        Minecraft.getInstance().tick();
        System.out.println("status window:");
        printTexts(statusWindow, "  ");
        var happiness = new HappinessWindowCitizen(graceView);
        happiness.open();
        System.out.println("happiness window of " + graceView.getName() + ":");
        printTexts(happiness, "  ");
        var model = IModelTypeRegistry.getInstance().getModelType(carol.getJob().getModel());
        var texture = model.getTexture(people.get(carol));
        System.out.println("budtender model " + model.getName() + " texture " + texture + " found: "
                + (DispensaryExample.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null));
    }

    private static void printCitizens(net.minecraft.server.level.ServerLevel level, com.minecolonies.api.colony.IColony colony,
            Map<CitizenData, EntityCitizen> people, String when) {
        var saved = DispensarySavedData.get(level);
        people.keySet().stream().sorted(java.util.Comparator.comparingInt(CitizenData::getId)).forEach(data -> System.out.printf(
                "%s %s: demand %s, happiness %.2f, max health %.0f%n", when, data.getName(),
                saved.citizen(colony.getID(), data.getUUID()).status(saved.time()),
                data.getCitizenHappinessHandler().getHappiness(colony, data), people.get(data).getAttribute(Attributes.MAX_HEALTH).getValue()));
    }

    private static void printTexts(Pane pane, String indent) {
        for (Pane child : pane.getChildren()) {
            if (child instanceof Text text) System.out.println(indent + text.getTextAsString() + (text.getHoverText().isEmpty() ? ""
                    : "  [tooltip: " + text.getHoverText().stream().map(c -> c.getString()).toList() + "]"));
            printTexts(child, indent);
        }
    }
}
