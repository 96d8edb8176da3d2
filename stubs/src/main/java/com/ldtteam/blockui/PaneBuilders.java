// Stand-in for BlockUI's PaneBuilders.
package com.ldtteam.blockui;

import java.util.*;
import net.minecraft.network.chat.Component;

public final class PaneBuilders {
  public static TooltipBuilder tooltipBuilder() { return new TooltipBuilder(); }

  public static final class TooltipBuilder {
    private final List<Component> lines = new ArrayList<>();
    private Pane hoverPane;

    public TooltipBuilder hoverPane(Pane pane) { this.hoverPane = pane; return this; }
    public TooltipBuilder append(Component line) { lines.add(line); return this; }

    public void build() {
      hoverPane.getHoverText().clear();
      hoverPane.getHoverText().addAll(lines);
    }
  }

  private PaneBuilders() {}
}
