// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
  private final PathNavigation navigation = new PathNavigation(this);
  private LivingEntity target;

  protected Mob(Level level) { super(level); }

  public LivingEntity getTarget() { return target; }
  public void setTarget(LivingEntity target) { this.target = target; }
  public PathNavigation getNavigation() { return navigation; }

  @Override public void tick() {
    super.tick();
    // Navigation ticks straight from tick in this stub, unlike Minecraft, which ticks it from
    // serverAiStep, only when the mob runs its own AI.
    navigation.tick();
  }
}
