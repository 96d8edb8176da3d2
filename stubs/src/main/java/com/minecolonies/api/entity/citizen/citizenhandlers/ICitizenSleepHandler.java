// Stand-in for MineColonies' sleep handler.
package com.minecolonies.api.entity.citizen.citizenhandlers;

import com.minecolonies.api.util.WorldUtil;
import net.minecraft.world.entity.Entity;

public class ICitizenSleepHandler {
  private final Entity citizen;
  private boolean asleep;

  public ICitizenSleepHandler(Entity citizen) { this.citizen = citizen; }

  public boolean isAsleep() { return asleep; }
  public void setAsleep(boolean asleep) { this.asleep = asleep; }
  public boolean shouldGoSleep() { return !WorldUtil.isDayTime(citizen.level()); }
}
