/*
 * Tests the dispensary hut, joint production, serving and the rules. It checks the hut's block
 * entity identity, module classes and stock targets by level. A budtender rolls four joints from
 * four buds and eight paper. When the hut is full the budtender hands joints to two customers 20
 * ticks apart. The rules cover which recipes the craft module accepts, all-or-nothing inventory
 * dumping and the required amounts merged from minimum stock and the hut's needs. The count helper
 * sums an item across any number of handlers, so a test can check that materials are gone from
 * both the hut and the worker.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.Host;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryRegistry;
import com.jalvoto.fourtwenty.registry.ModItems;
import com.minecolonies.api.crafting.GenericRecipe;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.*;

import org.junit.jupiter.api.Test;

/** J7 hut, J8 production, J10 serving, and their rules. */
class DispensaryTest {
  static Item joint() { return ModItems.WEED_JOINT.get(); }
  static Item bud() { return ModItems.WEED_BUD.get(); }

  static int count(Item item, IItemHandler... handlers) {
    return Stream.of(handlers).mapToInt(h -> InventoryUtils.getItemCountInItemHandler(h, s -> s.is(item))).sum();
  }

  @Test
  void placedHut() {
    var host = new Host();
    var hut = host.hut(0, null);
    var entity = (TileEntityColonyBuilding) host.level.getBlockEntity(Host.HUT);
    // Registry name, pack and blueprint path are checked together as one list.
    assertEquals(List.of("fourtwenty:dispensary", "FourTwenty", "dispensary/dispensary1.blueprint"),
        List.of(entity.registryName.toString(), entity.getPackName(), entity.getBlueprintPath()));
    // The two Counts entries correspond to the stats and min_stock modules that the registry lists
    // last.
    assertEquals(List.of("CraftingWorkerBuildingModule", "JointCraftingModule", "DispensaryStatusModule", "Counts", "Counts"),
        hut.getModules().stream().map(m -> m.getClass().getSimpleName()).toList());
    // stockTarget grows with level: 16 at level 1, doubling to 64 at level 3, then rising by 32
    // per level up to 128. The loop leaves the hut at level 5.
    assertEquals(List.of(16, 32, 64, 96, 128), Stream.of(1, 2, 3, 4, 5).map(l -> {
      hut.setBuildingLevel(l);
      return hut.stockTarget();
    }).toList());
    // A null side returns the same handler as the directional lookups.
    assertSame(hut.getItemHandlerCap(), host.level.getCapability(Capabilities.ItemHandler.BLOCK, Host.HUT, null));
  }

  @Test
  void rollsJoints() {
    var host = new Host();
    var worker = host.citizen("Bea", new BlockPos(4, 1, 4));
    // The worker has no home.
    worker.setHomeBuilding(null);
    var hut = host.hut(1, worker, new ItemStack(bud(), 4), new ItemStack(Items.PAPER, 8));
    var stores = new IItemHandler[] {hut.getItemHandlerCap(), worker.getInventory()};
    // Each joint uses paper, bud and paper, so 4 buds and 8 paper make exactly 4 joints. All of
    // them end in the hut, and no bud or paper remains in the hut or on the worker.
    host.tick(600);
    assertEquals(4, count(joint(), stores[0]));
    assertEquals(0, count(bud(), stores) + count(Items.PAPER, stores));
    // The batch stays open; no second request joins it.
    assertEquals(1, hut.getOpenRequestsByRequestableType().values().stream().mapToInt(c -> c.size()).sum());
  }

  @Test
  void servesCustomers() {
    var host = new Host();
    var worker = host.citizen("Bea", new BlockPos(1, 1, 0));
    worker.setHomeBuilding(null);
    // Full hut: the budtender keeps its joint.
    var hut = host.hut(1, worker, Stream.generate(() -> new ItemStack(joint(), 64)).limit(27).toArray(ItemStack[]::new));
    // The worker holds one joint that cannot go back into the full hut.
    worker.getInventory().setStackInSlot(0, new ItemStack(joint()));
    var al = host.citizen("Al", new BlockPos(8, 1, 8)).getInventory();
    var bo = host.citizen("Bo", new BlockPos(8, 1, -8)).getInventory();
    host.tick(1);
    // After one tick the worker's AI reports that its inventory is full.
    assertEquals(AIWorkerState.INVENTORY_FULL, ((BudtenderJob) worker.getJob()).getWorkerAI().getState());
    var served = new ArrayList<Long>();
    for (int t = 0; t < 100; t++) {
      host.tick(1);
      // Records the clock time whenever the joint count across both customers exceeds the number
      // of serves seen so far.
      if (count(joint(), al, bo) > served.size()) served.add(host.data().time());
    }
    assertEquals(2, served.size());
    // Two serves occur 20 ticks apart. The worker's own joint is given away and the hut loses one:
    // 27 * 64 - 1 = 1727.
    assertEquals(20, served.get(1) - served.get(0));
    assertEquals(0, count(joint(), worker.getInventory()));
    assertEquals(27 * 64 - 1, count(joint(), hut.getItemHandlerCap()));
  }

  @SafeVarargs
  static GenericRecipe recipe(Item output, ResourceLocation lootTable, List<ItemStack>... slots) {
    return new GenericRecipe(new ItemStack(output), List.of(), List.of(slots), 3, Blocks.AIR, lootTable);
  }

  @Test
  void rules() {
    var hut = new Host().hut(0, null);
    // The craft module's compatibility check is used as the predicate.
    Predicate<GenericRecipe> ok = hut.getModule(DispensaryRegistry.CRAFT)::isRecipeCompatible;
    var paper = List.of(new ItemStack(Items.PAPER));
    var bud = List.of(new ItemStack(bud()));
    // Only a joint made from exactly three slots, paper, bud and paper, each a single option, with
    // no loot table, is accepted. Each rejected case changes one of these.
    assertTrue(ok.test(recipe(joint(), null, paper, bud, paper)));
    assertFalse(ok.test(recipe(Items.PAPER, null, paper, bud, paper)));
    assertFalse(ok.test(recipe(joint(), null, paper, bud, bud, paper)));
    assertFalse(ok.test(recipe(joint(), null, paper, List.of(new ItemStack(bud()), new ItemStack(Items.PAPER)), paper)));
    assertFalse(ok.test(recipe(joint(), ResourceLocation.parse("x:loot"), paper, bud, paper)));

    var source = new ItemStackHandler(2);
    source.setStackInSlot(0, new ItemStack(joint()));
    source.setStackInSlot(1, new ItemStack(Items.PAPER));
    var small = new ItemStackHandler(1);
    // A one-slot target cannot take both stacks, and the target stays empty afterwards, so a dump
    // either moves everything or nothing.
    assertFalse(BudtenderAI.canDumpInventory(source, small));
    assertTrue(small.getStackInSlot(0).isEmpty());
    assertTrue(BudtenderAI.canDumpInventory(source, new ItemStackHandler(2)));
    assertFalse(BudtenderAI.canDumpInventory(source, null));

    // One requirement per item, the larger of minimum stock and the hut's amount.
    var stock = hut.getModule(BuildingModules.MIN_STOCK);
    stock.add(Items.PAPER.toString(), 40);
    stock.add(joint().toString(), 8);
    // Level 0: joints take the minimum stock of 8, buds need 0 and paper takes its minimum of 40.
    // At level 3 the hut's 64 joints outweigh the minimum of 8.
    assertEquals(List.of(8, 0, 40), required(hut));
    hut.setBuildingLevel(3);
    assertEquals(List.of(64, 16, 40), required(hut));
  }

  /**
   * For joint, bud and paper in that order, collects the amount of every requirement whose
   * predicate matches the item. One entry per item is expected, and an item with no entry adds
   * nothing to the list.
   */
  static List<Integer> required(DispensaryBuilding hut) {
    var amounts = hut.getRequiredItemsAndAmount();
    return Stream.of(joint(), bud(), Items.PAPER).flatMap(item -> amounts.entrySet().stream()
        .filter(e -> e.getKey().test(new ItemStack(item))).map(e -> e.getValue().getA())).toList();
  }
}
