/*
 * Maps a completed building level to a stock target and sizes each production batch from the
 * shortfall against it.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.domain;

/** Stock targets and production batch sizes per completed building level. */
public final class ProductionRules
{
    public static int stockTarget(final int completedLevel)
    {
        return switch (completedLevel)
        {
            case 1 -> 16;
            case 2 -> 32;
            case 3 -> 64;
            case 4 -> 96;
            case 5 -> 128;
            default -> 0;
        };
    }

    /**
     * No batch is made while one is outstanding; otherwise the batch is the shortfall capped at
     * 16. For example, level 3 with 60 held gives 4, with 10 held gives 16, and levels outside 1
     * to 5 give 0.
     */
    public static int batch(final int completedLevel, final int held, final boolean outstanding)
    {
        return outstanding ? 0 : Math.min(16, Math.max(0, stockTarget(completedLevel) - held));
    }

    private ProductionRules() {}
}
