// Stand-in for MineColonies' TileEntityColonyBuilding.
package com.minecolonies.core.tileentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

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

    public IItemHandler getItemHandlerCap(Direction side) { return inventory; }
}
