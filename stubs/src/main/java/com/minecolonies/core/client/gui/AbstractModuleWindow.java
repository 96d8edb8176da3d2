// Stand-in for MineColonies' AbstractModuleWindow: a window of one building module's view.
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
