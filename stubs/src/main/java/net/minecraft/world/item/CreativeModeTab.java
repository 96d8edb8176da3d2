// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;

public final class CreativeModeTab {
  private final List<ItemStack> items = new ArrayList<>();

  public List<ItemStack> getDisplayItems() { return items; }
}
