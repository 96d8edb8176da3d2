// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
  private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.parse("creative_mode_tab"));
  public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
  public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = tab("building_blocks");
  public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = tab("functional_blocks");
  public static final ResourceKey<CreativeModeTab> INGREDIENTS = tab("ingredients");

  private static ResourceKey<CreativeModeTab> tab(String name) {
    var key = ResourceKey.create(REGISTRY, ResourceLocation.parse(name));
    TABS.put(key, new CreativeModeTab());
    return key;
  }

  private CreativeModeTabs() {}
}
