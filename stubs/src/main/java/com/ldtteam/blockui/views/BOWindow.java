// Stand-in for BlockUI's window.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.w3c.dom.*;

public class BOWindow extends Pane {
    public BOWindow(ResourceLocation layout) {
        String path = "assets/" + layout.getNamespace() + "/" + layout.getPath();
        try (InputStream stream = BOWindow.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) throw new IllegalStateException("Missing layout " + layout);
            var factory = DocumentBuilderFactory.newInstance();
            var root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
            children(root).forEach(this::addChild);
        } catch (IllegalStateException error) {
            throw error;
        } catch (Exception error) {
            throw new IllegalStateException("Cannot read layout " + layout, error);
        }
    }

    private static java.util.List<Pane> children(Element element) {
        var panes = new java.util.ArrayList<Pane>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element child) panes.add(build(child));
        }
        return panes;
    }

    static Pane build(Element element) {
        Pane pane = switch (element.getTagName()) {
            case "label" -> new Text();
            case "list" -> new ScrollingList(children(element).isEmpty() ? null : firstElement(element));
            default -> new Pane();
        };
        pane.setID(element.getAttribute("id"));
        if (!(pane instanceof ScrollingList)) children(element).forEach(pane::addChild);
        return pane;
    }

    private static Element firstElement(Element element) {
        for (Node node = element.getFirstChild(); ; node = node.getNextSibling()) if (node instanceof Element child) return child;
    }

    public void open() {
        Minecraft.getInstance().setScreen(this);
        onOpened();
    }

    public void onOpened() {}

    public void onUpdate() {}
}
