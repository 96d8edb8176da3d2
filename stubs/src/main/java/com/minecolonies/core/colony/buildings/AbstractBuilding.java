// Stand-in for MineColonies' AbstractBuilding.
package com.minecolonies.core.colony.buildings;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.minecolonies.core.colony.buildings.modules.*;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class AbstractBuilding implements IBuilding {
  private final IColony colony;
  private final BlockPos location;
  private final Map<String, AbstractBuildingModule> modules = new LinkedHashMap<>();
  private final Map<Class<?>, Collection<IToken<?>>> openRequests = new HashMap<>();
  private final Map<String, List<BlockPos>> tagPositions = new HashMap<>();
  private TileEntityColonyBuilding tileEntity;
  private BuildingEntry buildingEntry;
  private int buildingLevel;

  protected AbstractBuilding(IColony colony, BlockPos location) {
    this.colony = colony;
    this.location = location;
  }

  public abstract String getSchematicName();

  public int getMaxBuildingLevel() { return 5; }

  public IColony getColony() { return colony; }
  public BlockPos getPosition() { return location; }
  public int getBuildingLevel() { return buildingLevel; }
  public BuildingEntry getBuildingEntry() { return buildingEntry; }
  public void setBuildingEntry(BuildingEntry buildingEntry) { this.buildingEntry = buildingEntry; }
  public void setTileEntity(TileEntityColonyBuilding tileEntity) { this.tileEntity = tileEntity; }

  public void setBuildingLevel(int level) {
    if (level < 0 || level > getMaxBuildingLevel()) throw new IllegalArgumentException("Level out of range: " + level);
    boolean upgrade = level > buildingLevel;
    buildingLevel = level;
    if (upgrade) modules.values().forEach(module -> module.onUpgradeComplete(level));
  }

  public void registerModule(String key, AbstractBuildingModule module) { modules.put(key, module.setBuilding(this)); }

  @SuppressWarnings("unchecked")
  public <M extends AbstractBuildingModule> M getModule(BuildingEntry.ModuleProducer<M, ?> producer) { return (M) modules.get(producer.key()); }

  public Collection<AbstractBuildingModule> getModules() { return modules.values(); }

  public Set<ICitizenData> getAllAssignedCitizen() {
    Set<ICitizenData> citizens = new LinkedHashSet<>();
    modules.values().forEach(module -> {
      if (module instanceof CraftingWorkerBuildingModule workers) citizens.addAll(workers.getAssignedCitizen());
    });
    return citizens;
  }

  public Map<Class<?>, Collection<IToken<?>>> getOpenRequestsByRequestableType() { return openRequests; }

  public <R> IToken<?> createRequest(R requested, boolean async) {
    var manager = colony.getRequestManager();
    IToken<?> token = manager.createRequest(this, requested);
    openRequests.computeIfAbsent(requested.getClass(), type -> new ArrayList<>()).add(token);
    manager.assignRequest(token);
    return token;
  }

  public void onRequestCompleted(IToken<?> token) {
    openRequests.values().forEach(tokens -> tokens.remove(token));
    openRequests.values().removeIf(Collection::isEmpty);
  }

  public IItemHandler getItemHandlerCap() { return tileEntity == null ? null : tileEntity.getItemHandlerCap(null); }

  public List<IItemHandler> getHandlers() {
    List<IItemHandler> handlers = new ArrayList<>();
    if (getItemHandlerCap() != null) handlers.add(getItemHandlerCap());
    getAllAssignedCitizen().forEach(citizen -> handlers.add(citizen.getInventory()));
    return handlers;
  }

  /** What the building wants to hold: the amount, and whether its workers keep it in their inventory. Starts from the minimum stock. */
  public Map<Predicate<ItemStack>, Tuple<Integer, Boolean>> getRequiredItemsAndAmount() {
    Map<Predicate<ItemStack>, Tuple<Integer, Boolean>> required = new HashMap<>();
    var stock = getModule(BuildingModules.MIN_STOCK);
    if (stock != null) stock.getCounts().forEach((item, amount) -> required.put(s -> s.getItem().toString().equals(item), new Tuple<>(amount, false)));
    return required;
  }

  public List<BlockPos> getLocationsFromTag(String tag) { return tagPositions.getOrDefault(tag, List.of()); }
  public void setLocationsForTag(String tag, List<BlockPos> positions) { tagPositions.put(tag, List.copyOf(positions)); }

  /**
   * Only the level is read in this stub, whereas MineColonies' AbstractBuilding also restores its
   * modules and other saved building state here.
   */
  public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compound) { buildingLevel = compound.getInt("level"); }

  public void onColonyTick(IColony colony) { modules.values().forEach(module -> module.onColonyTick(colony)); }
}
