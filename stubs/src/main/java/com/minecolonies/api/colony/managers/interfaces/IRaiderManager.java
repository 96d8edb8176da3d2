// Stand-in for MineColonies' raider manager.
package com.minecolonies.api.colony.managers.interfaces;

public class IRaiderManager {
  private boolean raided;

  public boolean isRaided() { return raided; }
  public void setRaided(boolean raided) { this.raided = raided; }
}
