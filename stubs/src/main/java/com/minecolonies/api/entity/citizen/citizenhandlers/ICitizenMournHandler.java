// Stand-in for MineColonies' mourn handler.
package com.minecolonies.api.entity.citizen.citizenhandlers;

public class ICitizenMournHandler {
  private boolean mourning;

  public boolean isMourning() { return mourning; }
  public void setMourning(boolean mourning) { this.mourning = mourning; }
}
