// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Has one state per block and two fixed flags, with no block properties.
 */
public class Block {
  private final BlockState defaultState;
  private final boolean solid;
  private final boolean fluid;

  public Block() { this(true, false); }

  public Block(boolean solid, boolean fluid) {
    this.solid = solid;
    this.fluid = fluid;
    this.defaultState = new BlockState(this);
  }

  public BlockState defaultBlockState() { return defaultState; }
  public boolean isSolid() { return solid; }
  public boolean isFluid() { return fluid; }

  public void onPlace(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {}
}
