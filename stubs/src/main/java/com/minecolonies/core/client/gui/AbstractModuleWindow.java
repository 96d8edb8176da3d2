// Stand-in for MineColonies' AbstractModuleWindow.
package com.minecolonies.core.client.gui;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractModuleWindow<V extends AbstractBuildingModuleView> extends AbstractWindowSkeleton {
  protected final V moduleView;

  protected AbstractModuleWindow(V moduleView, ResourceLocation layout) {
    super(layout);
    this.moduleView = moduleView;
  }
}
