// Stand-in for BlockUI's Text.
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;
import net.minecraft.network.chat.Component;

public class Text extends Pane {
  private Component text = Component.literal("");
  private int color;

  public void setText(Component text) { this.text = text; }
  public Component getText() { return text; }
  public String getTextAsString() { return text.getString(); }
  public void setColors(int color) { this.color = color; }
  public int getColor() { return color; }
}
