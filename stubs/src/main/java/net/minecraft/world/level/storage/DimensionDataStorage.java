// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Skips data fixing and gives every deserializer and save an empty registry lookup, unlike
 * Minecraft, which upgrades old data and uses the server's registries.
 */
public final class DimensionDataStorage {
  private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
  private final Map<String, SavedData> cache = new LinkedHashMap<>();
  private final Path folder;

  public DimensionDataStorage(Path folder) { this.folder = folder; }

  private Path file(String name) { return folder.resolve(name + ".dat"); }

  @SuppressWarnings("unchecked")
  public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
    T data = (T) cache.get(name);
    if (data == null) {
      data = read(factory, name);
      if (data == null) data = factory.constructor().get();
      cache.put(name, data);
    }
    return data;
  }

  private <T extends SavedData> T read(SavedData.Factory<T> factory, String name) {
    if (!Files.exists(file(name))) return null;
    try {
      return factory.deserializer().apply(NbtIo.readCompressed(file(name)).getCompound("data"), REGISTRIES);
    } catch (IOException | RuntimeException error) {
      LogUtils.getLogger().error("Error loading saved data: {}", name, error);
      return null;
    }
  }

  public void save() {
    cache.forEach((name, data) -> {
      if (!data.isDirty()) return;
      var root = new CompoundTag();
      root.put("data", data.save(new CompoundTag(), REGISTRIES));
      try {
        NbtIo.writeCompressed(root, file(name));
        data.setDirty(false);
      } catch (IOException error) {
        LogUtils.getLogger().error("Could not save data {}", name, error);
      }
    });
  }
}
