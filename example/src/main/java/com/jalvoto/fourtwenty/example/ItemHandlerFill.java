package com.jalvoto.fourtwenty.example;

import com.minecolonies.core.colony.buildings.AbstractBuilding;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** Puts stacks into a hut's storage and lists what a storage holds. */
final class ItemHandlerFill {
    static void fill(AbstractBuilding hut, ItemStack... stacks) {
        for (ItemStack stack : stacks) ItemHandlerHelper.insertItemStacked(hut.getItemHandlerCap(), stack, false);
    }

    static List<String> contents(IItemHandler handler) {
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < handler.getSlots(); slot++) if (!handler.getStackInSlot(slot).isEmpty()) stacks.add(handler.getStackInSlot(slot).toString());
        return stacks;
    }

    private ItemHandlerFill() {}
}
