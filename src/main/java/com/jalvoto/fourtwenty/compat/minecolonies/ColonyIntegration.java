/*
 * Wires the dispensary feature into the mod and MineColonies buses and drives it on each server
 * tick. Registration sets up content, the server config file, a tick listener and two setup tasks:
 * one drops saved state for deleted colonies, the other gives budtenders a voice set. Each tick
 * advances the per-level saved clock, recomputes every citizen's demand state and benefits, and
 * every 100 ticks refreshes dispensary status modules.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CitizenBenefits;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryStatusModule;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.DemandRules;
import com.minecolonies.api.IMinecoloniesAPI;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.eventbus.events.colony.ColonyDeletedModEvent;
import com.minecolonies.api.sounds.ModSoundEvents;
import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.Objects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class ColonyIntegration {
    public static void register(IEventBus modBus, ModContainer container) {
        DispensaryRegistry.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, DispensaryConfig.SPEC, "fourtwenty-dispensary-server.toml");
        NeoForge.EVENT_BUS.addListener(ColonyIntegration::tick);
        // The subscription is queued through enqueueWork, so it runs on the main thread during
        // common setup.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() ->
                IMinecoloniesAPI.getInstance().getEventBus().subscribe(ColonyDeletedModEvent.class, deleted -> {
                    Level world = deleted.getColony().getWorld();
                    if (world instanceof ServerLevel level) {
                        DispensarySavedData.get(level).removeColony(deleted.getColony().getID());
                    }
                })));
        // Budtenders reuse the unemployed citizen voice set.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            var events = ModSoundEvents.CITIZEN_SOUND_EVENTS;
            // requireNonNull fails setup if there is no unemployed entry; putIfAbsent keeps any
            // budtender set already present, and Map.copyOf stores an immutable copy.
            events.putIfAbsent("budtender", Map.copyOf(Objects.requireNonNull(events.get("unemployed"))));
        }));
        LogUtils.getLogger().info("FourTwenty dispensary foundation enabled (MineColonies 1.1.1343)");
    }

    public static boolean eligible(ICitizenData citizen) {
        var home = citizen.getHomeBuilding();
        // Passes adulthood, whether a home exists, and the home's level, using 0 when the citizen
        // has no home.
        return DemandRules.eligible(!citizen.isChild(), home != null, home == null ? 0 : home.getBuildingLevel());
    }

    private static void tick(LevelTickEvent.Post event) {
        // Runs after each level tick, only on the server and only while the tick rate runs
        // normally, so a frozen world accrues no time.
        if (!(event.getLevel() instanceof ServerLevel level) || !level.tickRateManager().runsNormally()) return;
        var data = DispensarySavedData.get(level);
        // The clock advances once per level tick before any citizen is observed, so every
        // observation in this tick shares one time value.
        data.advance();
        DemandRules rules = DispensaryConfig.rules();
        for (IColony colony : IColonyManager.getInstance().getColonies(level)) {
            for (ICitizenData citizen : colony.getCitizenManager().getCitizens()) {
                var state = data.observe(colony.getID(), citizen.getUUID(), eligible(citizen), rules);
                CitizenBenefits.refresh(citizen, state, data.time());
            }
            // The same time applies to every colony in this pass; for example, time 300 triggers a
            // refresh and time 301 does not.
            if (data.time() % 100L == 0L) {
                for (IBuilding building : colony.getServerBuildingManager().getBuildings().values()) {
                    if (building instanceof DispensaryBuilding hut) {
                        hut.getModule(DispensaryRegistry.STATUS).refresh();
                    }
                }
            }
        }
    }

    private ColonyIntegration() {}
}
