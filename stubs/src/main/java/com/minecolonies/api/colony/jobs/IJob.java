// Stand-in for MineColonies' IJob.
package com.minecolonies.api.colony.jobs;

import net.minecraft.resources.ResourceLocation;

public interface IJob<AI> {
  AI getWorkerAI();

  boolean canAIBeInterrupted();

  ResourceLocation getModel();
}
