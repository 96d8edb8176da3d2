/*
 * Declares the dispensary server config and turns its current values into DemandRules and
 * happiness weights. Fields initialize in source order, so BUILDER exists before each define and
 * SPEC is built only after all five values are declared.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

import com.jalvoto.fourtwenty.compat.minecolonies.domain.DemandRules;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class DispensaryConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final ModConfigSpec.IntValue INTERVAL = duration("demandIntervalTicks");
    private static final ModConfigSpec.IntValue GRACE = duration("demandGraceTicks");
    private static final ModConfigSpec.IntValue HEALTH = duration("healthDurationTicks");
    /**
     * Both weights range from 0 to 1 and default to 0.10.
     */
    private static final ModConfigSpec.DoubleValue BONUS_WEIGHT = BUILDER
            .comment("Native weighted happiness contribution at factor 1.1, not flat happiness points. Zero disables the bonus.")
            .defineInRange("satisfactionWeight", 0.10D, 0.0D, 1.0D);
    private static final ModConfigSpec.DoubleValue PENALTY_WEIGHT = BUILDER
            .comment("Native weighted happiness contribution at factor 0, not flat happiness points. Zero disables the penalty.")
            .defineInRange("unmetDemandWeight", 0.10D, 0.0D, 1.0D);
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Each of the three durations defaults to 24,000 ticks, with an allowed range of 1 through
     * DemandRules.MAX_TICKS.
     */
    private static ModConfigSpec.IntValue duration(String name) {
        return BUILDER.comment("Elapsed simulation ticks. Changes affect future deadlines; existing deadlines are preserved.")
                .defineInRange(name, 24_000, 1, DemandRules.MAX_TICKS);
    }

    /**
     * Builds a fresh DemandRules from the values loaded at call time, in interval, grace, health
     * order.
     */
    public static DemandRules rules() { return new DemandRules(INTERVAL.get(), GRACE.get(), HEALTH.get()); }
    public static double satisfactionWeight() { return BONUS_WEIGHT.get(); }
    public static double unmetDemandWeight() { return PENALTY_WEIGHT.get(); }

    private DispensaryConfig() {}
}
