// Stand-in for MineColonies' API implementation.
package com.minecolonies.apiimp;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.entity.citizen.happiness.HappinessRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public final class CommonMinecoloniesAPIImpl {
  public static final ResourceKey<Registry<JobEntry>> JOBS = key("jobs");
  public static final ResourceKey<Registry<BuildingEntry>> BUILDINGS = key("buildings");
  public static final ResourceKey<Registry<HappinessRegistry.HappinessFactorTypeEntry>> HAPPINESS_FACTOR_TYPES = key("happinessfactortypes");

  private static <T> ResourceKey<Registry<T>> key(String name) {
    ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecolonies", name));
    Registry.of(key);
    return key;
  }

  private CommonMinecoloniesAPIImpl() {}
}
