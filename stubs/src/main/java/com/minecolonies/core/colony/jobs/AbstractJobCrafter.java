// Stand-in for MineColonies' AbstractJobCrafter.
package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.minecolonies.core.entity.ai.workers.crafting.AbstractEntityAICrafting;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractJobCrafter<AI extends AbstractEntityAICrafting<J, ?>, J extends AbstractJobCrafter<AI, J>> implements IJob<AI> {
  private final ICitizenData citizen;
  private final Deque<IToken<?>> taskQueue = new ArrayDeque<>();
  private AI workerAI;

  protected AbstractJobCrafter(ICitizenData citizen) { this.citizen = citizen; }

  public abstract AI generateAI();

  public ICitizenData getCitizen() { return citizen; }

  public AI getWorkerAI() {
    if (workerAI == null && citizen.getEntity().isPresent()) workerAI = generateAI();
    return workerAI;
  }

  public boolean canAIBeInterrupted() { return workerAI == null || workerAI.canBeInterrupted(); }

  public ResourceLocation getModel() { return ModModelTypes.CITIZEN.getName(); }

  public void addRequest(IToken<?> token) { taskQueue.add(token); }
  public IToken<?> getCurrentTask() { return taskQueue.peek(); }
  public void finishRequest() { taskQueue.poll(); }
}
