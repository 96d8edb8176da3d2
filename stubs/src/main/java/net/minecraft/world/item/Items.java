// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only air and paper, unlike Minecraft's full item list.
 */
public final class Items {
  public static final Item AIR = register("air");
  public static final Item PAPER = register("paper");

  private static Item register(String name) {
    return Registry.of(Registries.ITEM).register(ResourceLocation.parse(name), new Item(new Item.Properties()));
  }

  private Items() {}
}
