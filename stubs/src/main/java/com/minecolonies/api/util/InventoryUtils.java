// Stand-in for MineColonies' InventoryUtils.
package com.minecolonies.api.util;

import java.util.function.Predicate;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.items.*;

public final class InventoryUtils {
  public static int getItemCountInItemHandler(IItemHandler handler, Predicate<ItemStack> matcher) {
    int count = 0;
    for (int slot = 0; handler != null && slot < handler.getSlots(); slot++) {
      ItemStack stack = handler.getStackInSlot(slot);
      if (!stack.isEmpty() && matcher.test(stack)) count += stack.getCount();
    }
    return count;
  }

  public static int findFirstSlotInItemHandlerWith(IItemHandler handler, Item item) {
    for (int slot = 0; slot < handler.getSlots(); slot++) if (handler.getStackInSlot(slot).is(item)) return slot;
    return -1;
  }

  public static boolean transferXOfItemStackIntoNextFreeSlotInItemHandler(IItemHandler source, int slot, int count, IItemHandler destination) {
    ItemStack stack = source.extractItem(slot, count, true);
    if (stack.isEmpty() || !ItemHandlerHelper.insertItemStacked(destination, stack, true).isEmpty()) return false;
    ItemHandlerHelper.insertItemStacked(destination, source.extractItem(slot, count, false), false);
    return true;
  }

  private InventoryUtils() {}
}
