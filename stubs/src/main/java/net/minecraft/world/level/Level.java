// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * Keeps blocks in a map and reads any unset position as air, unlike Minecraft's chunk-backed
 * level. Every chunk counts as loaded until it is marked otherwise. setBlock ignores its flags,
 * always returns true and sends no neighbour updates.
 */
public abstract class Level {
  private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.parse("dimension"));
  public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.parse("overworld"));

  private final ResourceKey<Level> dimension;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
  private final Set<Long> unloadedChunks = new HashSet<>();
  private final WorldBorder border = new WorldBorder();
  private final RecipeManager recipeManager = new RecipeManager();
  protected final List<Entity> entities = new ArrayList<>();
  private boolean raining;
  private long dayTime;

  protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

  public ResourceKey<Level> dimension() { return dimension; }
  public WorldBorder getWorldBorder() { return border; }
  public RecipeManager getRecipeManager() { return recipeManager; }
  public boolean isRaining() { return raining; }
  public void setRaining(boolean raining) { this.raining = raining; }
  public long getDayTime() { return dayTime; }
  public void setDayTime(long dayTime) { this.dayTime = dayTime; }

  private static long chunk(BlockPos pos) { return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL; }
  public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunk(pos)); }
  public void setChunkLoaded(BlockPos pos, boolean loaded) { if (loaded) unloadedChunks.remove(chunk(pos)); else unloadedChunks.add(chunk(pos)); }

  public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
  public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
  public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    blocks.put(pos, state);
    blockEntities.remove(pos);
    if (state.getBlock() instanceof EntityBlock block) {
      BlockEntity entity = block.newBlockEntity(pos, state);
      if (entity != null) {
        entity.setLevel(this);
        blockEntities.put(pos, entity);
      }
    }
    state.getBlock().onPlace(state, this, pos);
    return true;
  }

  public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
    return capability.getCapability(this, pos, context);
  }

  public boolean addFreshEntity(Entity entity) {
    entity.setLevel(this);
    return entities.add(entity);
  }

  public List<Entity> getEntities() { return List.copyOf(entities); }
}
