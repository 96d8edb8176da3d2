// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.ldtteam.blockui.views.BOWindow;

public final class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  private BOWindow screen;

  public static Minecraft getInstance() { return INSTANCE; }

  public BOWindow getScreen() { return screen; }
  public void setScreen(BOWindow screen) { this.screen = screen; }

  /**
   * Only updates the open window, unlike Minecraft's client tick, which runs the whole game.
   */
  public void tick() { if (screen != null) screen.onUpdate(); }
}
