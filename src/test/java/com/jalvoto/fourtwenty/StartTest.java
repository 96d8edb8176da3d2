/*
 * One test that starts a Host, which loads the mod with MineColonies, and then checks that
 * everything the mod adds is registered. The dispensary block, item and block entity share the id
 * fourtwenty:dispensary. It also checks the budtender job, the hut's module order, the happiness
 * factor and the creative tab. Finally it places a hut and checks that its inventory is exposed
 * from every side.
 */
package com.jalvoto.fourtwenty;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.minecolonies.api.sounds.ModSoundEvents;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

/** J1: the loader starts the mod with MineColonies. */
class StartTest {
  @Test
  void registersEverythingAndExposesTheHut() {
    var host = new Host();
    // This passes only if the mixins have made EntityCitizen implement DispensaryCustomer.
    assertTrue(DispensaryCustomer.class.isAssignableFrom(EntityCitizen.class), "mixins applied");
    var id = ResourceLocation.parse("fourtwenty:dispensary");
    assertSame(DispensaryRegistry.HUT.get(), Registry.of(Registries.BLOCK).get(id));
    assertSame(DispensaryRegistry.ITEM.get(), Registry.of(Registries.ITEM).get(id));
    assertNotNull(Registry.of(Registries.ITEM).get(ResourceLocation.parse("fourtwenty:weed_joint")));
    assertNotNull(Registry.of(Registries.ITEM).get(ResourceLocation.parse("fourtwenty:weed_bud")));
    assertSame(DispensaryRegistry.ENTITY.get(), Registry.of(Registries.BLOCK_ENTITY_TYPE).get(id));
    assertSame(DispensaryRegistry.JOB.get(), Registry.of(CommonMinecoloniesAPIImpl.JOBS).get(ResourceLocation.parse("fourtwenty:budtender")));
    var building = Registry.of(CommonMinecoloniesAPIImpl.BUILDINGS).get(id);
    // Module producers come in this order: the three fourtwenty modules first, then the stats and
    // min_stock modules.
    assertEquals(List.of("fourtwenty:budtender_work", "fourtwenty:joint_crafting", "fourtwenty:dispensary_status", "stats", "min_stock"),
        building.getModuleProducers().stream().map(p -> p.key()).toList());
    assertNotNull(Registry.of(CommonMinecoloniesAPIImpl.HAPPINESS_FACTOR_TYPES).get(ResourceLocation.parse("fourtwenty:cannabis_satisfaction")));

    // For each tab, the hut item must appear exactly when the tab is the functional blocks tab, so
    // it appears in no other tab.
    CreativeModeTabs.TABS.forEach((key, tab) -> assertEquals(key == CreativeModeTabs.FUNCTIONAL_BLOCKS,
        tab.getDisplayItems().stream().anyMatch(stack -> stack.is(DispensaryRegistry.ITEM.get()))));

    var hut = host.hut(1, null, new ItemStack(DispensaryRegistry.ITEM.get()));
    // Every direction must return the very same handler instance as the building's own item
    // handler.
    for (Direction side : Direction.values()) {
      assertSame(hut.getItemHandlerCap(), host.level.getCapability(Capabilities.ItemHandler.BLOCK, Host.HUT, side));
    }
    // The budtender job uses the unemployed citizen's sound events.
    assertEquals(ModSoundEvents.CITIZEN_SOUND_EVENTS.get("unemployed"), ModSoundEvents.CITIZEN_SOUND_EVENTS.get("budtender"));
  }
}
