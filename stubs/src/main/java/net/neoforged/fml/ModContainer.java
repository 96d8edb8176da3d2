// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.*;

/**
 * Built directly from an id and a bus, unlike NeoForge's abstract container.
 */
public class ModContainer {
  private final String modId;
  private final IEventBus eventBus;

  public ModContainer(String modId, IEventBus eventBus) {
    this.modId = modId;
    this.eventBus = eventBus;
  }

  public IEventBus getEventBus() { return eventBus; }

  public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
    ConfigTracker.register(new ModConfig(type, spec, this, fileName));
  }
}
