// Stand-in for MineColonies' IBooleanConditionSupplier.
package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

@FunctionalInterface
public interface IBooleanConditionSupplier {
  boolean getAsBoolean();
}
