/*
 * Stores each citizen's dispensary demand state in the level's saved data, keyed by colony id and
 * citizen UUID, together with a clock that advance() moves forward by one. Callers read a
 * citizen's CitizenDemand, report eligibility observations and consumptions, and remove records
 * for a whole colony or a single citizen. The state changes themselves are computed by
 * CitizenDemand, and this class only stores the result. Each stored change calls setDirty, so the
 * game writes the data back through save. load checks the stored tag strictly and throws rather
 * than returning partial state.
 */
package com.jalvoto.fourtwenty.compat.minecolonies;

import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.DemandRules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;

/** Authoritative citizen records for the dispensary. */
public final class DispensarySavedData extends SavedData {

    /**
     * Map key for one citizen. The compact constructor rejects colony ids below 1 and a null UUID,
     * so lookups with such values throw IllegalArgumentException instead of returning the empty
     * default.
     */
    private record Key(int colony, UUID citizen) {
        private Key {
            if (colony < 1 || citizen == null) {
                throw new IllegalArgumentException("Invalid citizen identity");
            }
        }
    }

    private final Map<Key, CitizenDemand> citizens = new HashMap<>();
    /**
     * Dispensary clock that callers use as "now". It only moves forward through advance, and load
     * restores it from the save after rejecting negative values.
     */
    private long time;

    public static DispensarySavedData get(ServerLevel level) {
        // Returns the instance cached in the level's data storage, loading it under
        // DispensaryIds.STATE on first use. With no DataFixTypes given, the stored tag reaches
        // load as written.
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(() -> {
                    // A save file that exists here failed to load; refuse to overwrite it with empty state.
                    Path marker = DimensionType.getStorageFolder(level.dimension(), level.getServer().getWorldPath(LevelResource.ROOT))
                            .resolve("data").resolve(DispensaryIds.STATE + ".dat");
                    if (Files.exists(marker)) {
                        throw new IllegalStateException("Cannot load dispensary state; preserve and repair " + marker);
                    }
                    return new DispensarySavedData();
                }, DispensarySavedData::load, null),
                DispensaryIds.STATE);
    }

    public long time() { return this.time; }

    public void advance() {
        // incrementExact throws ArithmeticException instead of wrapping to a negative value, which
        // load would reject on the next start.
        this.time = Math.incrementExact(this.time);
        this.setDirty();
    }

    public CitizenDemand citizen(int colony, UUID citizen) {
        // A citizen without a record reads as CitizenDemand.empty() and is not inserted, so
        // reading never marks the data dirty.
        return this.citizens.getOrDefault(new Key(colony, citizen), CitizenDemand.empty());
    }

    /**
     * Applies one eligibility observation at the current clock. When the new state equals the old,
     * nothing is written, so a citizen observed repeatedly with unchanged state causes no save
     * work.
     */
    public CitizenDemand observe(int colony, UUID citizen, boolean eligible, DemandRules rules) {
        var key = new Key(colony, citizen);
        var before = this.citizen(colony, citizen);
        var after = before.observe(eligible, this.time, rules);
        if (!after.equals(before)) {
            this.citizens.put(key, after);
            this.setDirty();
        }
        return after;
    }

    public void removeColony(int colony) {
        // removeIf on the key view deletes the entries from the map itself. Dirty is set only if
        // at least one record belonged to the colony.
        if (this.citizens.keySet().removeIf(key -> key.colony() == colony)) {
            this.setDirty();
        }
    }

    public void removeCitizen(int colony, UUID citizen) {
        if (this.citizens.remove(new Key(colony, citizen)) != null) {
            this.setDirty();
        }
    }

    /**
     * Passes the caller's expected revision and the current clock to CitizenDemand.consume. An
     * empty result leaves the map untouched and returns false; otherwise the new state replaces
     * the stored one, or creates it for a citizen seen for the first time.
     */
    public boolean recordConsumption(int colony, UUID citizen, long expectedRevision, DemandRules rules) {
        Optional<CitizenDemand> next = this.citizen(colony, citizen).consume(expectedRevision, this.time, rules);
        if (next.isEmpty()) {
            return false;
        }
        this.citizens.put(new Key(colony, citizen), next.get());
        this.setDirty();
        return true;
    }

    public static DispensarySavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        // Each top-level field must exist with the exact NBT type, because getInt and getLong
        // would silently return 0 for a missing field.
        require(tag, "version", Tag.TAG_INT);
        require(tag, "time", Tag.TAG_LONG);
        require(tag, "citizens", Tag.TAG_LIST);
        if (tag.getInt("version") != DispensaryIds.STATE_VERSION || tag.getLong("time") < 0) {
            throw new IllegalArgumentException("Unsupported or invalid FourTwenty dispensary save");
        }
        var data = new DispensarySavedData();
        data.time = tag.getLong("time");
        var list = (ListTag) tag.get("citizens");
        // An empty ListTag need not report the compound element type, so only non-empty lists are
        // checked; after this check, every element can be cast to CompoundTag.
        if (list.getElementType() != Tag.TAG_COMPOUND && !list.isEmpty()) {
            throw new IllegalArgumentException("Invalid citizen list");
        }
        for (Tag value : list) {
            var record = (CompoundTag) value;
            require(record, "colony", Tag.TAG_INT);
            require(record, "eligible", Tag.TAG_BYTE);
            if (!record.hasUUID("citizen")) throw new IllegalArgumentException("Missing citizen UUID");
            // All six timing and revision fields are required as longs, matching what save writes.
            for (String field : new String[] { "dueAt", "graceUntil", "satisfiedUntil", "healthUntil", "lastConsumedAt", "revision" }) {
                require(record, field, Tag.TAG_LONG);
            }
            var key = new Key(record.getInt("colony"), record.getUUID("citizen"));
            var state = new CitizenDemand(record.getBoolean("eligible"), record.getLong("dueAt"), record.getLong("graceUntil"),
                    record.getLong("satisfiedUntil"), record.getLong("healthUntil"), record.getLong("lastConsumedAt"), record.getLong("revision"));
            // A record consumed after the saved clock, or a second record for the same colony and
            // citizen, rejects the whole file. putIfAbsent both inserts and detects the duplicate
            // in one step, and the Key constructor above already rejected colony ids below 1.
            if (state.lastConsumedAt() > data.time || data.citizens.putIfAbsent(key, state) != null) {
                throw new IllegalArgumentException("Invalid or duplicate citizen record");
            }
        }
        return data;
    }

    private static void require(CompoundTag tag, String key, int type) {
        if (!tag.contains(key, type)) throw new IllegalArgumentException("Missing or invalid dispensary field: " + key);
    }

    /**
     * Writes the version, clock and one compound per citizen, using the same names and types that
     * load requires. Records follow HashMap iteration order, and load does not depend on that
     * order.
     */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("version", DispensaryIds.STATE_VERSION);
        tag.putLong("time", this.time);
        var list = new ListTag();
        this.citizens.forEach((key, state) -> {
            var record = new CompoundTag();
            record.putInt("colony", key.colony());
            record.putUUID("citizen", key.citizen());
            record.putBoolean("eligible", state.eligible());
            record.putLong("dueAt", state.dueAt());
            record.putLong("graceUntil", state.graceUntil());
            record.putLong("satisfiedUntil", state.satisfiedUntil());
            record.putLong("healthUntil", state.healthUntil());
            record.putLong("lastConsumedAt", state.lastConsumedAt());
            record.putLong("revision", state.revision());
            list.add(record);
        });
        tag.put("citizens", list);
        return tag;
    }
}
