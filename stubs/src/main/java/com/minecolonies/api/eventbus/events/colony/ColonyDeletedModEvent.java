// Stand-in for MineColonies' ColonyDeletedModEvent.
package com.minecolonies.api.eventbus.events.colony;

import com.minecolonies.api.colony.IColony;

public record ColonyDeletedModEvent(IColony getColony) {}
