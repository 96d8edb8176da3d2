// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
  private final Path worldPath;
  private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
  private final TickRateManager tickRateManager = new TickRateManager();
  private long tickCount;

  public MinecraftServer(Path worldPath) {
    this.worldPath = worldPath;
    ConfigTracker.loadServerConfigs(getWorldPath(new LevelResource("serverconfig")));
    createLevel(Level.OVERWORLD);
  }

  public Path getWorldPath(LevelResource resource) { return worldPath.resolve(resource.getId()).normalize(); }
  public TickRateManager tickRateManager() { return tickRateManager; }
  public long getTickCount() { return tickCount; }
  public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

  public ServerLevel createLevel(ResourceKey<Level> dimension) {
    return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
  }

  public void tickServer() {
    tickCount++;
    for (ServerLevel level : levels.values()) {
      if (tickRateManager.runsNormally()) level.tick();
      // Posts only the Post event, while NeoForge also fires LevelTickEvent.Pre before each level
      // ticks.
      NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
    }
  }

  public void saveAll() { levels.values().forEach(level -> level.getDataStorage().save()); }

  public void stopServer() { saveAll(); }
}
