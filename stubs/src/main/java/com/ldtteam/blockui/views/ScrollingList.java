// Stand-in for BlockUI's ScrollingList.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import java.util.function.*;
import org.w3c.dom.Element;

public class ScrollingList extends Pane {
  private final Element template;
  private IntSupplier count = () -> 0;
  private BiConsumer<Integer, Pane> updater = (index, row) -> {};

  public ScrollingList(Element template) { this.template = template; }

  public void setDataProvider(IntSupplier count, BiConsumer<Integer, Pane> updater) {
    this.count = count;
    this.updater = updater;
    refreshElementPanes();
  }

  public void refreshElementPanes() {
    removeChildren();
    for (int index = 0; index < count.getAsInt(); index++) {
      Pane row = BOWindow.build(template);
      addChild(row);
      updater.accept(index, row);
    }
  }
}
