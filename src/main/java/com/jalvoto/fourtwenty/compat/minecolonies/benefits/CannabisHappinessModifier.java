/*
 * Wraps a demand status and a weight as a MineColonies happiness modifier, turning them into a
 * happiness factor and round-tripping both through NBT. The no-argument constructor starts at
 * INELIGIBLE with weight 0 until read fills in the stored values.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.benefits;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryIds;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.entity.citizen.happiness.IHappinessModifier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/** Locale-independent, NBT-backed wrapper around the server-authoritative demand snapshot. */
public final class CannabisHappinessModifier implements IHappinessModifier {

    private CitizenDemand.Status status = CitizenDemand.Status.INELIGIBLE;
    private double weight;

    public CannabisHappinessModifier() {}

    public CannabisHappinessModifier(CitizenDemand.Status status, double weight) {
        this.status = status;
        this.weight = weight;
    }

    public String getId() { return DispensaryIds.SATISFACTION; }

    public CitizenDemand.Status status() { return this.status; }

    public double getWeight() { return this.weight; }

    @Override
    public double getFactor(ICitizenData citizen) {
        // A zero weight gives a neutral factor whatever the status. Otherwise SATISFIED yields
        // 1.1, UNMET yields 0.0 and any other status yields 1.0, and the weight itself is not
        // multiplied in here.
        if (this.weight == 0.0) return 1.0;
        return switch (this.status) {
            case SATISFIED -> 1.1;
            case UNMET -> 0.0;
            default -> 1.0;
        };
    }

    /**
     * Compares doubles exactly, so a replacement is skipped only when the same configured value is
     * supplied again.
     */
    public boolean matches(CitizenDemand.Status status, double weight) {
        return this.status == status && this.weight == weight;
    }

    public void write(HolderLookup.Provider registries, CompoundTag nbt, boolean persist) {
        nbt.putString("id", this.getId());
        nbt.putString("modifier", DispensaryIds.SATISFACTION);
        nbt.putString("status", this.status.name());
        nbt.putDouble("weight", this.weight);
    }

    public void read(HolderLookup.Provider registries, CompoundTag nbt, boolean persist) {
        // valueOf throws for a name that is not a Status constant. The weight is assigned first
        // and then rejected if it is not finite or lies outside 0 to 1.
        this.status = CitizenDemand.Status.valueOf(nbt.getString("status"));
        this.weight = nbt.getDouble("weight");
        if (!Double.isFinite(this.weight) || this.weight < 0 || this.weight > 1) {
            throw new IllegalArgumentException("Invalid cannabis happiness weight");
        }
    }
}
