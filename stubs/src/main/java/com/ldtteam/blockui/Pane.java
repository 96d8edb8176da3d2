// Stand-in for BlockUI's Pane.
package com.ldtteam.blockui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Pane {
  private final List<Pane> children = new ArrayList<>();
  private final List<Component> hoverText = new ArrayList<>();
  private String id = "";
  private int x, y, width, height;

  public String getID() { return id; }
  public void setID(String id) { this.id = id; }
  public void setSize(int width, int height) { this.width = width; this.height = height; }
  public void setPosition(int x, int y) { this.x = x; this.y = y; }
  public int getX() { return x; }
  public int getY() { return y; }
  public List<Pane> getChildren() { return List.copyOf(children); }
  public void addChild(Pane child) { children.add(child); }
  public void removeChildren() { children.clear(); }
  public List<Component> getHoverText() { return hoverText; }

  public <T extends Pane> T findPaneOfTypeByID(String id, Class<T> type) {
    Pane found = find(id);
    if (found == null) throw new IllegalArgumentException("No pane with id " + id);
    if (!type.isInstance(found)) throw new IllegalArgumentException("Pane " + id + " is not a " + type.getSimpleName());
    return type.cast(found);
  }

  private Pane find(String id) {
    for (Pane child : children) {
      Pane found = child.id.equals(id) ? child : child.find(id);
      if (found != null) return found;
    }
    return null;
  }
}
