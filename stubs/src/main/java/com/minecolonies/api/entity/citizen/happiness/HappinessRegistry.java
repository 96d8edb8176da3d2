// Stand-in for MineColonies' HappinessRegistry.
package com.minecolonies.api.entity.citizen.happiness;

import java.util.function.Supplier;

public final class HappinessRegistry {
  public record HappinessFactorTypeEntry(Supplier<IHappinessModifier> producer) {
    public IHappinessModifier create() { return producer.get(); }
  }

  private HappinessRegistry() {}
}
