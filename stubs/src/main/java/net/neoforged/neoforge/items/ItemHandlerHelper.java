// Stand-in for NeoForge's ItemHandlerHelper.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
  public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
    if (inventory == null || stack.isEmpty()) return stack;
    for (int slot = 0; slot < inventory.getSlots() && !stack.isEmpty(); slot++) {
      // Matches by item alone, where NeoForge also compares data components here.
      if (ItemStack.isSameItem(inventory.getStackInSlot(slot), stack)) stack = inventory.insertItem(slot, stack, simulate);
    }
    for (int slot = 0; slot < inventory.getSlots() && !stack.isEmpty(); slot++) {
      if (inventory.getStackInSlot(slot).isEmpty()) stack = inventory.insertItem(slot, stack, simulate);
    }
    return stack;
  }

  private ItemHandlerHelper() {}
}
