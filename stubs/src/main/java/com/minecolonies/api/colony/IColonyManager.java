// Stand-in for MineColonies' colony manager.
package com.minecolonies.api.colony;

import com.minecolonies.api.IMinecoloniesAPI;
import com.minecolonies.api.crafting.IRecipeManager;
import com.minecolonies.api.eventbus.events.colony.ColonyDeletedModEvent;
import com.minecolonies.core.colony.Colony;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class IColonyManager {
  private static IColonyManager instance;
  private final List<Colony> colonies = new ArrayList<>();
  private final IRecipeManager recipeManager = new IRecipeManager();
  private int nextId = 1;

  private IColonyManager() {
    NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, event -> {
      if (event.getLevel() instanceof ServerLevel level && level.getServer().getTickCount() % 20 == 0) {
        getColonies(level).forEach(IColony::onColonyTick);
      }
    });
  }

  /**
   * Creates its own manager on first call, and its constructor adds a level-tick listener that
   * ticks each colony of a server level every 20 server ticks; MineColonies' getInstance returns
   * the colony manager held by its API instance instead.
   */
  public static synchronized IColonyManager getInstance() {
    if (instance == null) instance = new IColonyManager();
    return instance;
  }

  public IRecipeManager getRecipeManager() { return recipeManager; }

  public Colony createColony(Level level, BlockPos center, int radius) {
    var colony = new Colony(nextId++, level, center, radius);
    colonies.add(colony);
    return colony;
  }

  public List<IColony> getColonies(Level level) {
    return colonies.stream().filter(colony -> colony.getWorld() == level).map(IColony.class::cast).toList();
  }

  public IColony getColonyByPosFromWorld(Level level, BlockPos pos) {
    return colonies.stream().filter(colony -> colony.isCoordInColony(level, pos)).findFirst().orElse(null);
  }

  public void deleteColony(IColony colony) {
    if (colonies.remove(colony)) IMinecoloniesAPI.getInstance().getEventBus().post(new ColonyDeletedModEvent(colony));
  }
}
