// Stand-in for MineColonies' EmptyView: a building view with nothing but its modules.
package com.minecolonies.core.colony.buildings.views;

import net.minecraft.core.BlockPos;

public class EmptyView extends AbstractBuildingView {
    public EmptyView(BlockPos position) { super(position); }
}
