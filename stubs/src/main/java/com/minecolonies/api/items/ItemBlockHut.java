// Stand-in for MineColonies' ItemBlockHut.
package com.minecolonies.api.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class ItemBlockHut extends BlockItem {
  public ItemBlockHut(Block block, Properties properties) { super(block, properties); }
}
