// Stand-in for MineColonies' ICitizenHappinessHandler.
package com.minecolonies.api.entity.citizen.citizenhandlers;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.entity.citizen.happiness.IHappinessModifier;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;

public abstract class ICitizenHappinessHandler {
  private final Map<String, IHappinessModifier> modifiers = new LinkedHashMap<>();

  public void addModifier(IHappinessModifier modifier) { modifiers.put(modifier.getId(), modifier); }
  public IHappinessModifier getModifier(String id) { return modifiers.get(id); }
  public List<String> getModifiers() { return List.copyOf(modifiers.keySet()); }

  public double getHappiness(IColony colony, ICitizenData citizen) {
    // Housing, at weight 1: none when homeless, more for a better home.
    var home = citizen.getHomeBuilding();
    double weights = 1, sum = home == null ? 0 : Math.min(1.0, 0.3 + home.getBuildingLevel() / 5.0);
    for (IHappinessModifier modifier : modifiers.values()) {
      weights += modifier.getWeight();
      sum += modifier.getWeight() * modifier.getFactor(citizen);
    }
    return Math.max(0, Math.min(10, 10 * sum / weights));
  }

  public void write(HolderLookup.Provider registries, CompoundTag nbt) {
    var list = new ListTag();
    for (IHappinessModifier modifier : modifiers.values()) {
      var tag = new CompoundTag();
      modifier.write(registries, tag, true);
      list.add(tag);
    }
    nbt.put("modifiers", list);
  }

  public void read(HolderLookup.Provider registries, CompoundTag nbt) {
    var types = Registry.of(CommonMinecoloniesAPIImpl.HAPPINESS_FACTOR_TYPES);
    ListTag list = nbt.getList("modifiers", Tag.TAG_COMPOUND);
    for (int index = 0; index < list.size(); index++) {
      CompoundTag tag = list.getCompound(index);
      var type = types.get(ResourceLocation.parse(tag.getString("modifier")));
      if (type == null) continue;
      IHappinessModifier modifier = type.create();
      modifier.read(registries, tag, true);
      addModifier(modifier);
    }
  }
}
