// Stand-in for MineColonies' request manager.
package com.minecolonies.api.colony.requestsystem.manager;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.request.IRequest;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AbstractCraftingBuildingModule;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import java.util.*;

public final class IRequestManager {
  private final Map<IToken<?>, IRequest<?>> requests = new LinkedHashMap<>();

  public <R> IToken<?> createRequest(IBuilding requester, R requested) {
    var token = new IToken<R>(UUID.randomUUID());
    requests.put(token, new IRequest<>(token, requested, requester));
    return token;
  }

  /**
   * Completes the request at once when the requester already holds enough of the stack, else
   * queues the token with the first crafter citizen of a building with a matching crafting recipe;
   * MineColonies routes requests through registered resolvers instead.
   */
  public void assignRequest(IToken<?> token) {
    var request = requests.get(token);
    IBuilding requester = request.getRequester();
    if (request.getRequest() instanceof Stack stack) {
      int held = InventoryUtils.getItemCountInItemHandler(requester.getItemHandlerCap(), stack::matches);
      if (stack.canBeResolvedByBuilding() && held >= stack.getCount()) {
        complete(token);
      } else if (requester instanceof AbstractBuilding building) {
        building.getModules().stream()
            .filter(module -> module instanceof AbstractCraftingBuildingModule crafting && crafting.getFirstRecipe(stack::matches) != null)
            .flatMap(module -> building.getAllAssignedCitizen().stream())
            .filter(citizen -> citizen.getJob() instanceof AbstractJobCrafter<?, ?>)
            .findFirst()
            .ifPresent(citizen -> ((AbstractJobCrafter<?, ?>) citizen.getJob()).addRequest(token));
      }
    }
  }

  public IRequest<?> getRequestForToken(IToken<?> token) { return requests.get(token); }

  public void onCrafted(IToken<?> token, int count) {
    var request = requests.get(token);
    if (request == null) return;
    request.addDelivered(count);
    if (request.getRequest() instanceof Stack stack && request.getDelivered() >= stack.getCount()) complete(token);
  }

  private void complete(IToken<?> token) {
    var request = requests.remove(token);
    if (request.getRequester() instanceof AbstractBuilding building) building.onRequestCompleted(token);
  }
}
