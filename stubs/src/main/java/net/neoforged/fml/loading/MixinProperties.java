// Stand-in for the NeoForge loader's mixin setup.
package net.neoforged.fml.loading;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.*;

public class MixinProperties implements IGlobalPropertyService {
  private record Key(String name) implements IPropertyKey {}

  private final Map<IPropertyKey, Object> values = new ConcurrentHashMap<>();

  @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

  @Override @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

  @Override @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }

  @Override
  public void setProperty(IPropertyKey key, Object value) {
    if (value == null) values.remove(key);
    else values.put(key, value);
  }

  @Override
  public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(values.getOrDefault(key, defaultValue)); }
}
