// Stand-in for MineColonies' ICivilianData.
package com.minecolonies.api.colony;

import java.util.UUID;

public interface ICivilianData {
  int getId();

  UUID getUUID();

  String getName();

  IColony getColony();
}
