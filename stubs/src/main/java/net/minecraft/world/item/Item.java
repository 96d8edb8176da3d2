// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

public class Item {
  private final int maxStackSize;

  public Item(Properties properties) { this.maxStackSize = properties.stacksTo; }

  public int getMaxStackSize() { return maxStackSize; }

  @Override public String toString() {
    var id = Registry.of(Registries.ITEM).getKey(this);
    return id == null ? "unregistered item" : id.toString();
  }

  public static class Properties {
    private int stacksTo = 64;

    public Properties stacksTo(int size) { this.stacksTo = size; return this; }
  }
}
