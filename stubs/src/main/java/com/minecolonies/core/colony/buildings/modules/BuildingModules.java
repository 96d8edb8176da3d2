// Stand-in for MineColonies' BuildingModules.
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.modules.*;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;

public final class BuildingModules {
    public static final BuildingEntry.ModuleProducer<Statistics, CountsView> STATS_MODULE =
            new BuildingEntry.ModuleProducer<>("stats", Statistics::new, () -> CountsView::new);
    public static final BuildingEntry.ModuleProducer<MinimumStock, CountsView> MIN_STOCK =
            new BuildingEntry.ModuleProducer<>("min_stock", MinimumStock::new, () -> CountsView::new);

    public static class Statistics extends AbstractBuildingModule {
        private final Map<String, Integer> counts = new LinkedHashMap<>();

        public void increment(String stat, int amount) {
            counts.merge(stat, amount, Integer::sum);
            markDirty();
        }

        public int get(String stat) { return counts.getOrDefault(stat, 0); }

        @Override
        public void serializeToView(RegistryFriendlyByteBuf buffer) { writeCounts(buffer, counts); }
    }

    public static class MinimumStock extends AbstractBuildingModule {
        private final Map<Item, Integer> minimumStock = new LinkedHashMap<>();

        public Map<Item, Integer> getMinimumStock() { return minimumStock; }

        public void setMinimumStock(Item item, int amount) {
            minimumStock.put(item, amount);
            markDirty();
        }

        @Override
        public void serializeToView(RegistryFriendlyByteBuf buffer) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            minimumStock.forEach((item, amount) -> counts.put(item.toString(), amount));
            writeCounts(buffer, counts);
        }
    }

    private static void writeCounts(RegistryFriendlyByteBuf buffer, Map<String, Integer> counts) {
        buffer.writeCollection(counts.entrySet(), (out, entry) -> out.writeUtf(entry.getKey()).writeVarInt(entry.getValue()));
    }

    public static class CountsView extends AbstractBuildingModuleView {
        private final Map<String, Integer> counts = new LinkedHashMap<>();

        public Map<String, Integer> getCounts() { return counts; }

        @Override
        public void deserialize(RegistryFriendlyByteBuf buffer) {
            counts.clear();
            int size = buffer.readVarInt();
            for (int index = 0; index < size; index++) counts.put(buffer.readUtf(), buffer.readVarInt());
        }
    }

    private BuildingModules() {}
}
