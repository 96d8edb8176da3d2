/*
 * Client-side tests for the dispensary hut. Each builds a Host world, opens the status module
 * window or the citizen happiness window, and compares the texts and tooltips it gathers in layout
 * order. Other tests check four more things: the budtender's model texture exists as a classpath
 * resource, DispensaryStatus survives a write and read through a byte buffer, the status snapshot
 * lists the right condition codes, and the status module is marked dirty only when a refresh finds
 * a change.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.client;

import static com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry.*;
import static com.jalvoto.fourtwenty.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.Host;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryConfig;
import com.jalvoto.fourtwenty.compat.minecolonies.building.*;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.citizen.HappinessWindowCitizen;
import com.minecolonies.core.colony.buildings.views.AbstractBuildingView;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

/** J11, J12, J14. */
class ClientTest {
  /** Opens the window: its texts and tooltips. */
  static List<String> texts(Pane pane) {
    // open() runs onOpened, where a window subclass can fill its panes, so reading the children
    // before opening could miss those texts.
    if (pane instanceof BOWindow window) window.open();
    var all = new ArrayList<String>();
    // The walk is depth-first in child order. A Text's string comes before its own tooltip lines,
    // and both come before its descendants, so the expected lists follow the layout's order.
    for (Pane child : pane.getChildren()) {
      if (child instanceof Text text) all.add(text.getTextAsString());
      child.getHoverText().forEach(line -> all.add(line.getString()));
      all.addAll(texts(child));
    }
    return all;
  }

  @Test
  void statusWindowShowsTheHut() {
    var host = new Host();
    var hut = host.hut(2, host.citizen("Bob", new BlockPos(2, 1, 2)),
        new ItemStack(WEED_BUD.get(), 3), new ItemStack(Items.PAPER, 5), new ItemStack(WEED_JOINT.get(), 2));
    // "Joints: 2 of 32" pairs the two stocked joints with the stock target the hut shows for level
    // 2.
    assertEquals(List.of("Level: 2", "Budtender: Bob", "Ingredients: 3 buds, 5 paper", "Joints: 2 of 32", "Available: 2",
        "Waiting: 0", "Ready to serve."), texts(AbstractBuildingView.of(hut).getModuleView(STATUS).getWindow()));
  }

  @Test
  void happinessWindowShowsDemand() {
    var host = new Host();
    var gil = host.citizen("Gil", new BlockPos(5, 1, 5));
    // One tick lets the dispensary observe Gil, so the demand line appears before any joint is
    // recorded.
    host.tick(1);
    // subList(1, 3) skips the window's first text and keeps the dispensary line and its tooltip.
    assertEquals(List.of("Dispensary: would like a joint", "Wants a joint soon, or it will weigh on happiness."),
        texts(new HappinessWindowCitizen(new ICitizenDataView(gil))).subList(1, 3));
    // The consumption is recorded against the current demand revision; the next tick must then
    // show the satisfied line and tooltip.
    host.data().recordConsumption(host.colony.getID(), gil.getUUID(), host.demand(gil).revision(), DispensaryConfig.rules());
    host.tick(1);
    // indexOfSubList above 0 needs the pair to be present, adjacent and in order, but not at the
    // very start.
    assertTrue(Collections.indexOfSubList(texts(new HappinessWindowCitizen(new ICitizenDataView(gil))),
        List.of("Dispensary: satisfied", "A recent joint makes this citizen happier.")) > 0);
  }

  @Test
  void budtenderModelHasTexture() {
    // The Host is built only for the setup it does, before the model registry is queried.
    new Host();
    // getTexture gets no citizen here, so the lookup has to work without one.
    var texture = IModelTypeRegistry.getInstance().getModelType(new BudtenderJob(null).getModel()).getTexture(null);
    // The leading slash makes getResource resolve from the classpath root, so the test fails if
    // the texture file is missing.
    assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()));
  }

  @Test
  void statusRoundTrips() {
    // Every field holds a distinct value, so if write and read swap or drop a field, the equality
    // check below fails.
    var status = new DispensaryStatus(3, "Bob", 4, 300, 6, 5, 64, 2, List.of("away", "request"));
    var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
    status.write(buffer);
    assertEquals(status, DispensaryStatus.read(buffer));
  }

  @Test
  void conditionsFollowCauses() {
    var host = new Host();
    var bob = host.citizen("Bob", new BlockPos(9, 1, 9));
    // A level 0 hut with no budtender and no stock reports every cause at once, in this fixed
    // order.
    assertEquals(List.of("unfinished", "unstaffed", "buds", "paper", "empty"), host.hut(0, null).getModule(STATUS).snapshot().conditions());
    var hut = host.hut(1, bob, new ItemStack(WEED_BUD.get()), new ItemStack(Items.PAPER));
    // After one colony tick, the staffed hut with one bud and one paper reports away and request
    // in place of unfinished, unstaffed and buds, while paper and empty remain.
    hut.onColonyTick(host.colony);
    assertEquals(List.of("away", "paper", "empty", "request"), hut.getModule(STATUS).snapshot().conditions());
  }

  @Test
  void refreshMarksDirtyOnChange() {
    var host = new Host();
    var hut = host.hut(1, null);
    var status = hut.getModule(STATUS);
    // The first refresh lands on tick 100. After 99 ticks nothing has changed yet, and the 100th
    // marks the module dirty.
    host.tick(99);
    assertFalse(status.isDirty());
    host.tick(1);
    assertTrue(status.isDirty());
    status.clearDirty();
    // A full cycle with nothing changed leaves the flag clear, so dirtiness follows changes, not
    // time alone.
    host.tick(100);
    assertFalse(status.isDirty());
    // Raising the level changes the snapshot, so the next refresh must mark the module dirty
    // again.
    hut.setBuildingLevel(3);
    host.tick(100);
    assertTrue(status.isDirty());
  }
}
