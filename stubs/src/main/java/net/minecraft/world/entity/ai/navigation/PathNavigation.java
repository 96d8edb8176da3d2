// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public final class PathNavigation {
  private final Mob mob;
  private BlockPos target;

  public PathNavigation(Mob mob) { this.mob = mob; }

  /**
   * Always accepts the target, while Minecraft returns false when no path is found.
   */
  public boolean moveTo(BlockPos target) {
    this.target = target;
    return true;
  }

  public void stop() { target = null; }

  public void tick() {
    if (target == null || mob.isPassenger()) return;
    BlockPos at = mob.blockPosition();
    if (at.equals(target)) {
      stop();
      return;
    }
    mob.setPos(at.offset(Integer.signum(target.getX() - at.getX()), Integer.signum(target.getY() - at.getY()),
        Integer.signum(target.getZ() - at.getZ())));
  }
}
