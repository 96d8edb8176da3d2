// Stand-in for MineColonies' TickRateStateMachine.
package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;
import java.util.*;

public class TickRateStateMachine<S extends IState> {
  private final List<TickingTransition<S>> transitions = new ArrayList<>();
  private S state;
  private long ticks;

  public TickRateStateMachine(S initialState) { this.state = initialState; }

  public void addTransition(TickingTransition<S> transition) { transitions.add(transition); }
  public S getState() { return state; }
  public void setState(S state) { this.state = state; }

  public void tick() {
    ticks++;
    for (TickingTransition<S> transition : List.copyOf(transitions)) {
      if (transition.getState() == state && ticks % transition.getTickRate() == 0 && transition.checkCondition()) {
        S next = transition.getNextState();
        if (next != null) state = next;
        return;
      }
    }
  }
}
