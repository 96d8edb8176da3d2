// Stand-in for MineColonies' ColonyDeletedModEvent: posted when a colony is deleted.
package com.minecolonies.api.eventbus.events.colony;

import com.minecolonies.api.colony.IColony;

public record ColonyDeletedModEvent(IColony getColony) {}
