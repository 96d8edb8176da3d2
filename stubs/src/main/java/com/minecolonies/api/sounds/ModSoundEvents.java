// Stand-in for MineColonies' ModSoundEvents.
package com.minecolonies.api.sounds;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class ModSoundEvents {
  public static final Map<String, Map<String, ResourceLocation>> CITIZEN_SOUND_EVENTS = new HashMap<>();

  static {
    // Only these two jobs, each with four events, get entries in this stub; MineColonies fills the
    // map for many more jobs.
    for (String job : new String[] {"unemployed", "builder"}) {
      Map<String, ResourceLocation> sounds = new HashMap<>();
      for (String event : new String[] {"greeting", "farewell", "happy", "sad"}) {
        sounds.put(event, ResourceLocation.fromNamespaceAndPath("minecolonies", "citizen." + job + "." + event));
      }
      CITIZEN_SOUND_EVENTS.put(job, sounds);
    }
  }

  private ModSoundEvents() {}
}
