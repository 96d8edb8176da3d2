// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public abstract class Entity {
  private final UUID uuid = UUID.randomUUID();
  private Level level;
  private BlockPos position = new BlockPos(0, 0, 0);
  private Entity vehicle;
  /**
   * Holds one passenger, where Minecraft's entities keep a list and may carry several.
   */
  private Entity passenger;
  private int fireTicks;
  private RemovalReason removalReason;

  protected Entity(Level level) { this.level = level; }

  public Level level() { return level; }
  public void setLevel(Level level) { this.level = level; }
  public UUID getUUID() { return uuid; }
  public BlockPos blockPosition() { return position; }
  public void setPos(BlockPos position) { this.position = position; }
  public boolean isAlive() { return removalReason == null; }
  public boolean isRemoved() { return removalReason != null; }
  public boolean isOnFire() { return fireTicks > 0; }
  public void setRemainingFireTicks(int ticks) { this.fireTicks = ticks; }
  public boolean isInWaterOrBubble() { return level.getBlockState(position).is(Blocks.WATER); }
  public boolean isInLava() { return level.getBlockState(position).is(Blocks.LAVA); }

  public Entity getVehicle() { return vehicle; }
  public Entity getFirstPassenger() { return passenger; }
  public boolean isPassenger() { return vehicle != null; }

  public boolean startRiding(Entity vehicle) {
    if (this.vehicle != null || vehicle.passenger != null) return false;
    this.vehicle = vehicle;
    vehicle.passenger = this;
    this.position = vehicle.position;
    return true;
  }

  public void stopRiding() {
    if (vehicle == null) return;
    vehicle.passenger = null;
    position = vehicle.position.above();
    vehicle = null;
  }

  public void tick() { if (fireTicks > 0) fireTicks--; }

  public void remove(RemovalReason reason) {
    if (passenger != null) passenger.stopRiding();
    stopRiding();
    this.removalReason = reason;
  }

  /**
   * Spawns even an empty stack, while Minecraft returns null without spawning anything for one.
   */
  public ItemEntity spawnAtLocation(ItemStack stack) {
    var drop = new ItemEntity(level, stack);
    drop.setPos(position);
    level.addFreshEntity(drop);
    return drop;
  }

  public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
