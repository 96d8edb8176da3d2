// Stand-in for Minecraft's VoxelShape.
package net.minecraft.world.phys.shapes;

/**
 * Only full or empty, with no bounds.
 */
public record VoxelShape(boolean isEmpty) {
  public static final VoxelShape EMPTY = new VoxelShape(true);
  public static final VoxelShape BLOCK = new VoxelShape(false);
}
