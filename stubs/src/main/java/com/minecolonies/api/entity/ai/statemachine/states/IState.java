// Stand-in for MineColonies' IState.
package com.minecolonies.api.entity.ai.statemachine.states;

public interface IState {}
