// Stand-in for MineColonies' HappinessRegistry: the types of happiness factors, by which saved modifiers are rebuilt.
package com.minecolonies.api.entity.citizen.happiness;

import java.util.function.Supplier;

public final class HappinessRegistry {
    public record HappinessFactorTypeEntry(Supplier<IHappinessModifier> producer) {
        public IHappinessModifier create() { return producer.get(); }
    }

    private HappinessRegistry() {}
}
