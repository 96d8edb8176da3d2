package com.jalvoto.fourtwenty;

import com.jalvoto.fourtwenty.compat.minecolonies.ColonyIntegration;
import com.jalvoto.fourtwenty.compat.minecolonies.client.DispensaryClient;
import com.jalvoto.fourtwenty.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/** The mod's entry point; the MineColonies compat part starts only when MineColonies is loaded. */
@Mod("fourtwenty")
public final class FourTwenty {
    public FourTwenty(IEventBus modBus, ModContainer container) {
        ModItems.register(modBus);
        if (ModList.get().isLoaded("minecolonies")) {
            ColonyIntegration.register(modBus, container);
            // Client setup is posted on the client side only.
            modBus.addListener(FMLClientSetupEvent.class, event -> event.enqueueWork(DispensaryClient::registerModel));
        }
    }
}
