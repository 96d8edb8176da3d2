// Stand-in for MineColonies' TickingTransition.
package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;

public record TickingTransition<S extends IState>(S getState, IBooleanConditionSupplier condition, IStateSupplier<S> next, int getTickRate) {
  public boolean checkCondition() { return condition.getAsBoolean(); }

  public S getNextState() { return next.get(); }
}
