// Stand-in for MineColonies' IJob: a citizen's job with its worker AI and model.
package com.minecolonies.api.colony.jobs;

import net.minecraft.resources.ResourceLocation;

public interface IJob<AI> {
    AI getWorkerAI();

    boolean canAIBeInterrupted();

    ResourceLocation getModel();
}
