// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public final class Registry<T> {
  private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
  private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
  private final ResourceKey<? extends Registry<T>> key;

  private Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

  @SuppressWarnings("unchecked")
  public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
    return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
  }

  public static synchronized java.util.List<Registry<?>> all() { return java.util.List.copyOf(REGISTRIES.values()); }

  public ResourceKey<? extends Registry<T>> key() { return key; }

  /**
   * Accepts registrations at any time, unlike Minecraft's registries, which reject them once
   * frozen.
   */
  public T register(ResourceLocation id, T value) {
    if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
    return value;
  }

  public T get(ResourceLocation id) { return entries.get(id); }

  public ResourceLocation getKey(T value) {
    return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
  }

  public Map<ResourceLocation, T> entries() { return java.util.Collections.unmodifiableMap(entries); }
}
