// Stand-in for MineColonies' StaticHappinessModifier.
package com.minecolonies.api.entity.citizen.happiness;

import com.minecolonies.api.colony.ICitizenData;

import java.util.function.ToDoubleFunction;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class StaticHappinessModifier implements IHappinessModifier {
    public static final ResourceLocation TYPE = ResourceLocation.fromNamespaceAndPath("minecolonies", "static");
    private String id = "";
    private double weight;
    private double factor = 1.0;
    private ToDoubleFunction<ICitizenData> source;

    public StaticHappinessModifier() {}

    public StaticHappinessModifier(String id, double weight, ToDoubleFunction<ICitizenData> source) {
        this.id = id;
        this.weight = weight;
        this.source = source;
    }

    public String getId() { return id; }
    public double getWeight() { return weight; }

    public double getFactor(ICitizenData citizen) {
        if (citizen != null && source != null) factor = source.applyAsDouble(citizen);
        return factor;
    }

    public void write(HolderLookup.Provider registries, CompoundTag nbt, boolean persist) {
        nbt.putString("id", id);
        nbt.putString("modifier", TYPE.toString());
        nbt.putDouble("weight", weight);
        nbt.putDouble("factor", factor);
    }

    public void read(HolderLookup.Provider registries, CompoundTag nbt, boolean persist) {
        id = nbt.getString("id");
        weight = nbt.getDouble("weight");
        factor = nbt.getDouble("factor");
    }
}
