// Stand-in for MineColonies' IStateSupplier.
package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;

@FunctionalInterface
public interface IStateSupplier<S extends IState> {
  S get();
}
