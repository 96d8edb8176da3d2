// Stand-in for MineColonies' ItemStorage.
package com.minecolonies.api.crafting;

import net.minecraft.world.item.ItemStack;

public final class ItemStorage {
  private final ItemStack stack;

  public ItemStorage(ItemStack stack) { this.stack = stack; }

  public ItemStack getItemStack() { return stack; }
  public int getAmount() { return stack.getCount(); }

  /**
   * Unlike MineColonies, ignores components; only the item counts.
   */
  @Override public boolean equals(Object other) { return other instanceof ItemStorage storage && storage.stack.getItem() == stack.getItem(); }
  @Override public int hashCode() { return stack.getItem().hashCode(); }
}
