/*
 * String identifiers for the dispensary, the budtender job and two happiness-related entries, plus
 * a state name and its format version number.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

public final class DispensaryIds {
    public static final String DISPENSARY = "fourtwenty:dispensary";
    public static final String BUDTENDER = "fourtwenty:budtender";
    public static final String SATISFACTION = "fourtwenty:cannabis_satisfaction";
    public static final String HEALTH = "fourtwenty:cannabis_health";
    public static final String STATE = "fourtwenty_dispensary";
    public static final int STATE_VERSION = 1;

    private DispensaryIds() {}
}
