// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import com.mojang.logging.LogUtils;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
  private final MinecraftServer server;
  private final DimensionDataStorage dataStorage;
  private int particlesSent;

  public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
    super(dimension);
    this.server = server;
    this.dataStorage = new DimensionDataStorage(DimensionType.getStorageFolder(dimension, server.getWorldPath(LevelResource.ROOT)).resolve("data"));
  }

  public MinecraftServer getServer() { return server; }
  public DimensionDataStorage getDataStorage() { return dataStorage; }
  public TickRateManager tickRateManager() { return server.tickRateManager(); }

  public Entity getEntity(UUID id) {
    return entities.stream().filter(entity -> entity.isAlive() && entity.getUUID().equals(id)).findFirst().orElse(null);
  }

  public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
      double xDist, double yDist, double zDist, double speed) {
    // Only counts and logs the particles, while Minecraft sends them to nearby players and returns
    // how many players got them.
    particlesSent += count;
    LogUtils.getLogger().info("{} x{} at {} {} {}", type.name(), count, x, y, z);
    return count;
  }

  public int getParticlesSent() { return particlesSent; }

  public void tick() {
    setDayTime(getDayTime() + 1);
    for (Entity entity : getEntities()) if (entity.isAlive()) entity.tick();
    entities.removeIf(Entity::isRemoved);
  }
}
