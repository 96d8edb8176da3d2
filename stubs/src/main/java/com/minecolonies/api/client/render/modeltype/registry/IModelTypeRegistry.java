// Stand-in for MineColonies' model type registry.
package com.minecolonies.api.client.render.modeltype.registry;

import com.minecolonies.api.client.render.modeltype.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class IModelTypeRegistry {
  private static final IModelTypeRegistry INSTANCE = new IModelTypeRegistry();
  private final Map<ResourceLocation, IModelType> types = new HashMap<>();

  private IModelTypeRegistry() { register(ModModelTypes.CITIZEN); }

  public static IModelTypeRegistry getInstance() { return INSTANCE; }

  public void register(IModelType type) { types.put(type.getName(), type); }

  public IModelType getModelType(ResourceLocation name) { return types.get(name); }
}
