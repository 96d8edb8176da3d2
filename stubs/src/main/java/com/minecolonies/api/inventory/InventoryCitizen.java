// Stand-in for MineColonies' InventoryCitizen.
package com.minecolonies.api.inventory;

import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryCitizen extends ItemStackHandler {
  public InventoryCitizen() { super(27); }
}
