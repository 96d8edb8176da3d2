// Stand-in for BlockUI's window.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import javax.xml.parsers.DocumentBuilderFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.w3c.dom.*;

public class BOWindow extends Pane {
  /** Builds the panes of the layout at assets/namespace/path. */
  public BOWindow(ResourceLocation layout) {
    var stream = BOWindow.class.getClassLoader().getResourceAsStream("assets/" + layout.getNamespace() + "/" + layout.getPath());
    if (stream == null) throw new IllegalStateException("Missing layout " + layout);
    try (stream) {
      addChildren(this, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement());
    } catch (Exception error) {
      throw new IllegalStateException("Cannot read layout " + layout, error);
    }
  }

  private static void addChildren(Pane pane, Element element) {
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element child) pane.addChild(build(child));
    }
  }

  /** A "label" is a Text, a "list" a ScrollingList whose first element is its row template. */
  static Pane build(Element element) {
    Pane pane = switch (element.getTagName()) {
      case "label" -> new Text();
      case "list" -> new ScrollingList((Element) element.getElementsByTagName("*").item(0));
      default -> new Pane();
    };
    pane.setID(element.getAttribute("id"));
    if (!(pane instanceof ScrollingList)) addChildren(pane, element);
    return pane;
  }

  public void open() {
    Minecraft.getInstance().setScreen(this);
    onOpened();
  }

  public void onOpened() {}

  /** Each client tick while open. */
  public void onUpdate() {}
}
