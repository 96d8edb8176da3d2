/*
 * Provides the hut block for the dispensary, named fourtwenty:dispensary and tied to the
 * registered building entry. Each placed block gets a colony building block entity pointing at the
 * FourTwenty pack's dispensary blueprint.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.minecolonies.api.blocks.AbstractBlockHut;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class DispensaryBlock extends AbstractBlockHut<DispensaryBlock> {

    public String getHutName() { return "dispensary"; }

    public ResourceLocation getRegistryName() { return ResourceLocation.fromNamespaceAndPath("fourtwenty", this.getHutName()); }

    public BuildingEntry getBuildingEntry() { return DispensaryRegistry.BUILDING.get(); }

    /**
     * The block entity receives this block's registry name, plus the pack name and blueprint path
     * that select the structure it uses.
     */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        var entity = new TileEntityColonyBuilding(DispensaryRegistry.ENTITY.get(), pos, state);
        entity.registryName = this.getRegistryName();
        entity.setPackName("FourTwenty");
        entity.setBlueprintPath("dispensary/dispensary1.blueprint");
        return entity;
    }
}
