// Stand-in for MineColonies' IToken: the id of a request.
package com.minecolonies.api.colony.requestsystem.token;

import java.util.UUID;

public record IToken<T>(UUID getIdentifier) {}
