/*
 * Registers every piece of the dispensary under the fourtwenty namespace: the hut block, its item,
 * the block entity type, the budtender job, the building entry and a happiness factor type.
 * Deferred registers hold suppliers that run when the mod bus fires registry events, so register
 * must be called on that bus first. The building supplier also creates the three module producers,
 * which the tick loop later reads through STATUS. Listeners attach an item-handler capability to
 * the block entity and add the hut item to the functional blocks creative tab.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CannabisHappinessModifier;
import com.jalvoto.fourtwenty.compat.minecolonies.building.BudtenderJob;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBlock;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryBuilding;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryStatusModule;
import com.jalvoto.fourtwenty.compat.minecolonies.building.JointCraftingModule;
import com.jalvoto.fourtwenty.compat.minecolonies.client.DispensaryStatusView;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.api.entity.citizen.happiness.HappinessRegistry;
import com.minecolonies.api.items.ItemBlockHut;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.CraftingWorkerBuildingModule;
import com.minecolonies.core.colony.buildings.moduleviews.CraftingModuleView;
import com.minecolonies.core.colony.buildings.moduleviews.WorkerBuildingModuleView;
import com.minecolonies.core.colony.buildings.views.EmptyView;
import com.minecolonies.core.colony.jobs.views.CrafterJobView;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DispensaryRegistry {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fourtwenty");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fourtwenty");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "fourtwenty");
    private static final DeferredRegister<JobEntry> JOBS =
            DeferredRegister.create(CommonMinecoloniesAPIImpl.JOBS, "fourtwenty");
    private static final DeferredRegister<BuildingEntry> BUILDINGS =
            DeferredRegister.create(CommonMinecoloniesAPIImpl.BUILDINGS, "fourtwenty");
    private static final DeferredRegister<HappinessRegistry.HappinessFactorTypeEntry> HAPPINESS =
            DeferredRegister.create(CommonMinecoloniesAPIImpl.HAPPINESS_FACTOR_TYPES, "fourtwenty");

    static {
        // The factor type builds CannabisHappinessModifier instances; it is queued in this static
        // block before the holder fields below initialize.
        HAPPINESS.register("cannabis_satisfaction",
                () -> new HappinessRegistry.HappinessFactorTypeEntry(CannabisHappinessModifier::new));
    }

    public static final DeferredHolder<Block, DispensaryBlock> HUT =
            BLOCKS.register("dispensary", DispensaryBlock::new);
    public static final DeferredHolder<Item, ItemBlockHut> ITEM =
            ITEMS.register("dispensary", () -> new ItemBlockHut(HUT.get(), new Item.Properties()));
    @SuppressWarnings("ConstantConditions")
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileEntityColonyBuilding>> ENTITY =
            ENTITIES.register("dispensary", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new TileEntityColonyBuilding(DispensaryRegistry.ENTITY.get(), pos, state), HUT.get()).build(null));
    @SuppressWarnings("ConstantConditions")
    public static final DeferredHolder<JobEntry, JobEntry> JOB = JOBS.register("budtender", () ->
            new JobEntry.Builder()
                    .setRegistryName(ResourceLocation.parse(DispensaryIds.BUDTENDER))
                    .setJobProducer(BudtenderJob::new)
                    .setJobViewProducer(() -> CrafterJobView::new)
                    .createJobEntry());

    /**
     * Non-final and null until createBuildingEntry runs during building registration; reading them
     * earlier yields null.
     */
    public static BuildingEntry.ModuleProducer<CraftingWorkerBuildingModule, WorkerBuildingModuleView> WORK;
    public static BuildingEntry.ModuleProducer<JointCraftingModule, CraftingModuleView> CRAFT;
    public static BuildingEntry.ModuleProducer<DispensaryStatusModule, DispensaryStatusView> STATUS;

    public static final DeferredHolder<BuildingEntry, BuildingEntry> BUILDING =
            BUILDINGS.register("dispensary", DispensaryRegistry::createBuildingEntry);

    private static BuildingEntry createBuildingEntry() {
        WORK = new BuildingEntry.ModuleProducer<>("fourtwenty:budtender_work", () ->
                new CraftingWorkerBuildingModule(JOB.get(), Skill.Dexterity, Skill.Knowledge, false,
                        building -> building.getBuildingLevel() > 0 ? 1 : 0), () -> WorkerBuildingModuleView::new);
        CRAFT = new BuildingEntry.ModuleProducer<>("fourtwenty:joint_crafting",
                JointCraftingModule::new, () -> CraftingModuleView::new);
        STATUS = new BuildingEntry.ModuleProducer<>("fourtwenty:dispensary_status",
                DispensaryStatusModule::new, () -> DispensaryStatusView::new);
        // Adds the three new producers and two shared MineColonies modules; the registry name
        // equals the holder id fourtwenty:dispensary.
        return new BuildingEntry.Builder()
                .setRegistryName(ResourceLocation.parse(DispensaryIds.DISPENSARY))
                .setBuildingBlock(HUT.get())
                .setBuildingProducer(DispensaryBuilding::new)
                .setBuildingViewProducer(() -> EmptyView::new)
                .addBuildingModuleProducer(WORK)
                .addBuildingModuleProducer(CRAFT)
                .addBuildingModuleProducer(STATUS)
                .addBuildingModuleProducer(BuildingModules.STATS_MODULE)
                .addBuildingModuleProducer(BuildingModules.MIN_STOCK)
                .createBuildingEntry();
    }

    /**
     * Attaches all six deferred registers to the mod bus, then the capability and creative tab
     * listeners; a register not attached before registry events fire never creates its entries.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITIES.register(modBus);
        JOBS.register(modBus);
        BUILDINGS.register(modBus);
        HAPPINESS.register(modBus);
        modBus.addListener((RegisterCapabilitiesEvent event) -> event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK, ENTITY.get(),
                (entity, side) -> entity.getItemHandlerCap(side)));
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // Only the functional blocks tab receives the hut item; events for other tabs are
            // ignored.
            if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) event.accept(ITEM.get());
        });
    }

    private DispensaryRegistry() {}
}
