// Stand-in for MineColonies' CitizenAIState.
package com.minecolonies.api.entity.ai.statemachine.states;

public enum CitizenAIState implements IState { IDLE, WORK, SLEEP, SICK }
