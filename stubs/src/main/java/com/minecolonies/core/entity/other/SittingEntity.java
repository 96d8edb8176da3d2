// Stand-in for MineColonies' SittingEntity.
package com.minecolonies.core.entity.other;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class SittingEntity extends Entity {
  private final int maxLifeTime;
  private int lifeTime;

  public SittingEntity(Level level, BlockPos pos, int maxLifeTime) {
    super(level);
    setPos(pos);
    this.maxLifeTime = maxLifeTime;
  }

  @Override
  public void tick() {
    if (getFirstPassenger() == null || ++lifeTime > maxLifeTime) remove(RemovalReason.DISCARDED);
  }

  public static boolean sitDown(BlockPos pos, Mob entity, int maxLifeTime) {
    if (entity.isPassenger() || isSittingPosOccupied(pos, entity.level())) return false;
    var seat = new SittingEntity(entity.level(), pos, maxLifeTime);
    entity.level().addFreshEntity(seat);
    return entity.startRiding(seat);
  }

  public static boolean isSittingPosOccupied(BlockPos pos, Level level) {
    return level.getEntities().stream().anyMatch(entity -> entity instanceof SittingEntity seat && seat.isAlive()
        && seat.blockPosition().equals(pos) && seat.getFirstPassenger() != null);
  }
}
