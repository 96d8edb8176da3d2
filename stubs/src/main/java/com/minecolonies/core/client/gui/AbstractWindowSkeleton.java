// Stand-in for MineColonies' AbstractWindowSkeleton.
package com.minecolonies.core.client.gui;

import com.ldtteam.blockui.views.BOWindow;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWindowSkeleton extends BOWindow {
  protected AbstractWindowSkeleton(ResourceLocation layout) { super(layout); }
}
