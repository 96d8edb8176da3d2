// Stand-in for MineColonies' IHappinessModifier.
package com.minecolonies.api.entity.citizen.happiness;

import com.minecolonies.api.colony.ICitizenData;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface IHappinessModifier {
  String getId();

  double getFactor(ICitizenData citizen);

  double getWeight();

  void write(HolderLookup.Provider registries, CompoundTag nbt, boolean persist);

  void read(HolderLookup.Provider registries, CompoundTag nbt, boolean persist);
}
