// Stand-in for Minecraft's TickRateManager: whether the game ticks normally or is frozen.
package net.minecraft.world;

public class TickRateManager {
    private boolean frozen;

    public boolean runsNormally() { return !frozen; }
    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
}
