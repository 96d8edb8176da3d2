/*
 * Declares the mod's two items, weed bud and weed joint, as plain items in a deferred register for
 * the fourtwenty namespace. register(modBus) attaches that register to the mod bus.
 */
package com.jalvoto.fourtwenty.registry;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fourtwenty");

    public static final DeferredHolder<Item, Item> WEED_BUD = ITEMS.register("weed_bud", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> WEED_JOINT = ITEMS.register("weed_joint", () -> new Item(new Item.Properties()));

    public static void register(IEventBus modBus) { ITEMS.register(modBus); }

    private ModItems() {}
}
