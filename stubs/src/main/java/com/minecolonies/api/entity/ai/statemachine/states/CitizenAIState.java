// Stand-in for MineColonies' CitizenAIState: what a citizen is doing.
package com.minecolonies.api.entity.ai.statemachine.states;

public enum CitizenAIState implements IState { IDLE, WORK, SLEEP, SICK }
