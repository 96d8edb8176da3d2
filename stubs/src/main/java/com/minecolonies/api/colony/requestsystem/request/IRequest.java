// Stand-in for MineColonies' IRequest.
package com.minecolonies.api.colony.requestsystem.request;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.token.IToken;

public final class IRequest<R> {
  private final IToken<?> id;
  private final R request;
  private final IBuilding requester;
  private int delivered;

  public IRequest(IToken<?> id, R request, IBuilding requester) {
    this.id = id;
    this.request = request;
    this.requester = requester;
  }

  public IToken<?> getId() { return id; }
  public R getRequest() { return request; }
  public IBuilding getRequester() { return requester; }
  public int getDelivered() { return delivered; }
  public void addDelivered(int count) { delivered += count; }
}
