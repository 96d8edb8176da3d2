// Stand-in for MineColonies' building view on the client.
package com.minecolonies.core.colony.buildings.views;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class AbstractBuildingView {
  private final BlockPos position;
  private final Map<String, AbstractBuildingModuleView> moduleViews = new HashMap<>();

  protected AbstractBuildingView(BlockPos position) { this.position = position; }

  public BlockPos getPosition() { return position; }

  @SuppressWarnings("unchecked")
  public <V extends AbstractBuildingModuleView> V getModuleView(BuildingEntry.ModuleProducer<?, V> producer) { return (V) moduleViews.get(producer.key()); }

  public static AbstractBuildingView of(AbstractBuilding building) {
    BuildingEntry entry = building.getBuildingEntry();
    AbstractBuildingView view = entry.produceBuildingView(building.getPosition());
    for (var producer : entry.getModuleProducers()) {
      var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
      building.getModule(producer).serializeToView(buffer);
      AbstractBuildingModuleView moduleView = producer.viewProducer().get().get();
      moduleView.deserialize(buffer);
      view.moduleViews.put(producer.key(), moduleView);
    }
    return view;
  }
}
