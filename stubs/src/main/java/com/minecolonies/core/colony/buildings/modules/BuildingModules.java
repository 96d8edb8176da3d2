// Stand-in for MineColonies' BuildingModules.
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.modules.*;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class BuildingModules {
  public static final BuildingEntry.ModuleProducer<Counts, CountsView> STATS_MODULE =
      new BuildingEntry.ModuleProducer<>("stats", Counts::new, () -> CountsView::new);
  public static final BuildingEntry.ModuleProducer<Counts, CountsView> MIN_STOCK =
      new BuildingEntry.ModuleProducer<>("min_stock", Counts::new, () -> CountsView::new);

  /** Named counts: what the workers did, or the minimum stock of items by item id. */
  public static class Counts extends AbstractBuildingModule {
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public Map<String, Integer> getCounts() { return counts; }

    public void add(String name, int amount) {
      counts.merge(name, amount, Integer::sum);
      markDirty();
    }

    @Override
    public void serializeToView(RegistryFriendlyByteBuf buffer) {
      buffer.writeCollection(counts.entrySet(), (out, entry) -> out.writeUtf(entry.getKey()).writeVarInt(entry.getValue()));
    }
  }

  public static class CountsView extends AbstractBuildingModuleView {
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public Map<String, Integer> getCounts() { return counts; }

    @Override
    public void deserialize(RegistryFriendlyByteBuf buffer) {
      counts.clear();
      for (int size = buffer.readVarInt(); size > 0; size--) counts.put(buffer.readUtf(), buffer.readVarInt());
    }
  }

  private BuildingModules() {}
}
