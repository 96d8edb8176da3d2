// Stand-in for MineColonies' ICivilianData: any colony civilian.
package com.minecolonies.api.colony;

import java.util.UUID;

public interface ICivilianData {
    int getId();

    UUID getUUID();

    String getName();

    IColony getColony();
}
