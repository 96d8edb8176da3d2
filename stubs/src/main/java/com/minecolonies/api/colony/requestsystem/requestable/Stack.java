// Stand-in for MineColonies' Stack requestable.
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

public final class Stack {
  private final ItemStack stack;
  private final int count;
  private boolean canBeResolvedByBuilding = true;

  /**
   * minimumCount is ignored here, unlike MineColonies' Stack, which stores it.
   */
  public Stack(ItemStack stack, int count, int minimumCount) {
    this.stack = stack.copyWithCount(1);
    this.count = count;
  }

  public int getCount() { return count; }
  public boolean matches(ItemStack other) { return ItemStack.isSameItem(stack, other); }
  public boolean canBeResolvedByBuilding() { return canBeResolvedByBuilding; }
  public void setCanBeResolvedByBuilding(boolean canBeResolvedByBuilding) { this.canBeResolvedByBuilding = canBeResolvedByBuilding; }
}
