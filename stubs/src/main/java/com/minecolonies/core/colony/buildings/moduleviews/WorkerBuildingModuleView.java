// Stand-in for MineColonies' WorkerBuildingModuleView.
package com.minecolonies.core.colony.buildings.moduleviews;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class WorkerBuildingModuleView extends AbstractBuildingModuleView {
  private ResourceLocation job;
  private List<Integer> workerIds = List.of();

  public ResourceLocation getJob() { return job; }
  public List<Integer> getWorkerIds() { return workerIds; }

  @Override
  public void deserialize(RegistryFriendlyByteBuf buffer) {
    job = ResourceLocation.parse(buffer.readUtf());
    workerIds = buffer.readList(in -> in.readVarInt());
  }
}
