// Stand-in for MineColonies' ICitizenHappinessHandler.
package com.minecolonies.api.entity.citizen.citizenhandlers;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.entity.citizen.happiness.IHappinessModifier;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface ICitizenHappinessHandler {
    void addModifier(IHappinessModifier modifier);

    IHappinessModifier getModifier(String id);

    List<String> getModifiers();

    double getHappiness(IColony colony, ICitizenData citizen);

    void write(HolderLookup.Provider registries, CompoundTag nbt);

    void read(HolderLookup.Provider registries, CompoundTag nbt);
}
