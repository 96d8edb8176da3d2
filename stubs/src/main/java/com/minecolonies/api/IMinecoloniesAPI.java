// Stand-in for MineColonies' API entry point.
package com.minecolonies.api;

import com.minecolonies.api.eventbus.EventBus;

public final class IMinecoloniesAPI {
  private static final IMinecoloniesAPI INSTANCE = new IMinecoloniesAPI();
  private final EventBus eventBus = new EventBus();

  public static IMinecoloniesAPI getInstance() { return INSTANCE; }

  public EventBus getEventBus() { return eventBus; }
}
