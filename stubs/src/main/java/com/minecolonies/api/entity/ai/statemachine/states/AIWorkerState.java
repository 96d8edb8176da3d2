// Stand-in for MineColonies' AIWorkerState.
package com.minecolonies.api.entity.ai.statemachine.states;

public enum AIWorkerState implements IAIState { IDLE, START_WORKING, CRAFT, INVENTORY_FULL }
