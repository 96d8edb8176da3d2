// Stand-in for NeoForge's BlockCapability.
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;

/**
 * Finds providers only by the exact block entity type, so a position without a block entity never
 * has the capability, unlike NeoForge, which also takes block providers.
 */
public final class BlockCapability<T, C> {
  private final ResourceLocation name;
  private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, T>> providers = new HashMap<>();

  public BlockCapability(ResourceLocation name) { this.name = name; }

  public ResourceLocation name() { return name; }

  @SuppressWarnings("unchecked")
  <BE extends BlockEntity> void register(BlockEntityType<BE> type, BiFunction<? super BE, C, T> provider) {
    providers.put(type, (BiFunction<BlockEntity, C, T>) provider);
  }

  public T getCapability(Level level, BlockPos pos, C context) {
    BlockEntity entity = level.getBlockEntity(pos);
    var provider = entity == null ? null : providers.get(entity.getType());
    return provider == null ? null : provider.apply(entity, context);
  }
}
