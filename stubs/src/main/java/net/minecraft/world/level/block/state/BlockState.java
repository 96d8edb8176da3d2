// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Has no properties, and collision shapes and face sturdiness follow only the solid flag, ignoring
 * level, position and face.
 */
public final class BlockState {
  private final Block block;

  public BlockState(Block block) { this.block = block; }

  public Block getBlock() { return block; }
  public boolean is(Block other) { return block == other; }
  public boolean isAir() { return block == Blocks.AIR; }
  public FluidState getFluidState() { return block.isFluid() ? FluidState.FLUID : FluidState.EMPTY; }
  public VoxelShape getCollisionShape(Level level, BlockPos pos) { return block.isSolid() ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
  public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.isSolid(); }
}
