// Stand-in for MineColonies' CitizenHappinessHandler.
package com.minecolonies.core.entity.citizen.citizenhandlers;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.entity.citizen.citizenhandlers.ICitizenHappinessHandler;

public class CitizenHappinessHandler extends ICitizenHappinessHandler {
  /** The client's handler, filled by read. */
  public CitizenHappinessHandler() {}

  public CitizenHappinessHandler(ICitizenData data) {}
}
