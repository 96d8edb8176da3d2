// Stand-in for MineColonies' IState: a state of an AI state machine.
package com.minecolonies.api.entity.ai.statemachine.states;

public interface IState {}
