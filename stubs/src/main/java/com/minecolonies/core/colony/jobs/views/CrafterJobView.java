// Stand-in for MineColonies' CrafterJobView.
package com.minecolonies.core.colony.jobs.views;

import com.minecolonies.api.colony.ICitizenDataView;

public class CrafterJobView {
  private final ICitizenDataView citizen;

  public CrafterJobView(ICitizenDataView citizen) { this.citizen = citizen; }

  public ICitizenDataView getCitizen() { return citizen; }
}
