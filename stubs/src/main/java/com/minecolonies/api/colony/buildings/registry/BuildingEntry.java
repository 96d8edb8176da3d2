// Stand-in for MineColonies' BuildingEntry.
package com.minecolonies.api.colony.buildings.registry;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.modules.*;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.views.AbstractBuildingView;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BuildingEntry {
  private final Builder builder;

  private BuildingEntry(Builder builder) { this.builder = builder; }

  public ResourceLocation getRegistryName() { return builder.registryName; }
  public Block getBuildingBlock() { return builder.buildingBlock; }
  public List<ModuleProducer<?, ?>> getModuleProducers() { return List.copyOf(builder.moduleProducers); }
  public AbstractBuildingView produceBuildingView(BlockPos pos) { return builder.viewProducer.get().apply(pos); }

  public AbstractBuilding produceBuilding(BlockPos pos, IColony colony) {
    AbstractBuilding building = builder.buildingProducer.apply(colony, pos);
    building.setBuildingEntry(this);
    builder.moduleProducers.forEach(producer -> building.registerModule(producer.key(), producer.moduleProducer().get()));
    return building;
  }

  public record ModuleProducer<M extends AbstractBuildingModule, V extends AbstractBuildingModuleView>(
      String key, Supplier<M> moduleProducer, Supplier<Supplier<V>> viewProducer) {}

  public static final class Builder {
    private ResourceLocation registryName;
    private Block buildingBlock;
    private BiFunction<IColony, BlockPos, AbstractBuilding> buildingProducer;
    private Supplier<Function<BlockPos, AbstractBuildingView>> viewProducer;
    private final List<ModuleProducer<?, ?>> moduleProducers = new ArrayList<>();

    public Builder setRegistryName(ResourceLocation registryName) { this.registryName = registryName; return this; }
    public Builder setBuildingBlock(Block buildingBlock) { this.buildingBlock = buildingBlock; return this; }
    public Builder setBuildingProducer(BiFunction<IColony, BlockPos, AbstractBuilding> producer) { this.buildingProducer = producer; return this; }
    public Builder setBuildingViewProducer(Supplier<Function<BlockPos, AbstractBuildingView>> producer) { this.viewProducer = producer; return this; }
    public Builder addBuildingModuleProducer(ModuleProducer<?, ?> producer) { moduleProducers.add(producer); return this; }
    public BuildingEntry createBuildingEntry() { return new BuildingEntry(this); }
  }
}
