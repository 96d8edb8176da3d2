// Stand-in for MineColonies' TileEntityColonyBuilding.
package com.minecolonies.core.tileentities;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.*;

public class TileEntityColonyBuilding extends BlockEntity {
  public ResourceLocation registryName;
  private final ItemStackHandler inventory = new ItemStackHandler(27);
  private String packName = "";
  private String blueprintPath = "";

  public TileEntityColonyBuilding(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

  public String getPackName() { return packName; }
  public void setPackName(String packName) { this.packName = packName; }
  public String getBlueprintPath() { return blueprintPath; }
  public void setBlueprintPath(String blueprintPath) { this.blueprintPath = blueprintPath; }

  /**
   * The side is ignored and one fixed 27-slot store is returned. MineColonies instead combines the
   * inventories of the building's racks.
   */
  public IItemHandler getItemHandlerCap(Direction side) { return inventory; }
}
