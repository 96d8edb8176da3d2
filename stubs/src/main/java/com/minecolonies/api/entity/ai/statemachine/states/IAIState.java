// Stand-in for MineColonies' IAIState.
package com.minecolonies.api.entity.ai.statemachine.states;

public interface IAIState extends IState {}
