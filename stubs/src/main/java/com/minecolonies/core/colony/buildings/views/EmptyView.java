// Stand-in for MineColonies' EmptyView.
package com.minecolonies.core.colony.buildings.views;

import net.minecraft.core.BlockPos;

public class EmptyView extends AbstractBuildingView {
  public EmptyView(BlockPos position) { super(position); }
}
