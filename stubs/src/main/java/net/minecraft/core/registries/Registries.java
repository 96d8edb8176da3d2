// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Registries {
  public static final ResourceKey<Registry<Block>> BLOCK = key("block");
  public static final ResourceKey<Registry<Item>> ITEM = key("item");
  public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");

  private static <T> ResourceKey<Registry<T>> key(String name) {
    ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(ResourceLocation.parse(name));
    // Creating each key also creates its empty registry, which Minecraft's Registries does not do.
    Registry.of(key);
    return key;
  }

  private Registries() {}
}
