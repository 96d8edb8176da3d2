// Stand-in for MineColonies' InventoryCitizen: a citizen's 27 slots.
package com.minecolonies.api.inventory;

import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryCitizen extends ItemStackHandler {
    public InventoryCitizen() { super(27); }
}
