// Stand-in for MineColonies' own event bus.
package com.minecolonies.api.eventbus;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class EventBus {
  private final Map<Class<?>, List<Consumer<Object>>> handlers = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public <T> void subscribe(Class<T> type, Consumer<T> handler) {
    handlers.computeIfAbsent(type, key -> new ArrayList<>()).add((Consumer<Object>) handler);
  }

  public void post(Object event) { handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event)); }
}
