/*
 * Holds the three demand durations in ticks, each checked to lie between 1 and MAX_TICKS, together
 * with the rule deciding which citizens take part in demand.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.domain;

/** Immutable demand durations and the shared citizen eligibility predicate. */
public record DemandRules(int intervalTicks, int graceTicks, int healthTicks)
{
    public static final int MAX_TICKS = 8_760_000;

    public DemandRules
    {
        if (intervalTicks < 1 || intervalTicks > MAX_TICKS || graceTicks < 1 || graceTicks > MAX_TICKS
                || healthTicks < 1 || healthTicks > MAX_TICKS)
            throw new IllegalArgumentException("Durations must be between 1 and " + MAX_TICKS + " ticks");
    }

    public static DemandRules defaults() { return new DemandRules(24_000, 24_000, 24_000); }

    /**
     * Requires an adult with an assigned home and a completed level of at least 3, so level 2
     * returns false.
     */
    public static boolean eligible(final boolean adult, final boolean assignedHome, final int completedLevel)
    {
        return adult && assignedHome && completedLevel >= 3;
    }
}
