// Stand-in for MineColonies' ColonyPermissionEventHandler.
package com.minecolonies.core.colony.permissions;

import com.minecolonies.core.colony.Colony;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ColonyPermissionEventHandler {
  private final Colony colony;

  public ColonyPermissionEventHandler(Colony colony) { this.colony = colony; }

  public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    var player = event.getEntity();
    // Access here is a plain set of allowed players, not MineColonies' rank-based permissions.
    if (colony.isCoordInColony(player.level(), event.getPos()) && !colony.mayUseBlocks(player.getUUID())) {
      event.setUseBlock(TriState.FALSE);
      event.setCanceled(true);
    }
  }
}
