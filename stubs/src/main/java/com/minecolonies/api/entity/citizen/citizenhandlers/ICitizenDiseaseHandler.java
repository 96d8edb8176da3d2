// Stand-in for MineColonies' disease handler.
package com.minecolonies.api.entity.citizen.citizenhandlers;

public class ICitizenDiseaseHandler {
  private boolean sick;
  private boolean hurt;

  public boolean isSick() { return sick; }
  public void setSick(boolean sick) { this.sick = sick; }
  public boolean isHurt() { return hurt; }
  public void setHurt(boolean hurt) { this.hurt = hurt; }
}
