// Stand-in for MineColonies' EntityCitizen.
package com.minecolonies.core.entity.citizen;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.entity.ai.statemachine.states.*;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickRateStateMachine;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.citizenhandlers.ICitizenSleepHandler;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import com.minecolonies.core.entity.ai.workers.CitizenAI;
import net.minecraft.world.level.Level;

public class EntityCitizen extends AbstractEntityCitizen {
  private TickRateStateMachine<IState> citizenAI;
  private final ICitizenSleepHandler sleepHandler = new ICitizenSleepHandler(this);
  private CitizenAI ai;

  public EntityCitizen(Level level, ICitizenData data) {
    super(level, data);
    initTasks();
  }

  /** Builds a fresh AI with its own state machine, as the host does when it rebuilds a citizen's tasks. */
  public void initTasks() {
    citizenAI = new TickRateStateMachine<>(CitizenAIState.IDLE);
    ai = new CitizenAI(this);
  }

  public TickRateStateMachine<IState> getCitizenAI() { return citizenAI; }
  public ICitizenSleepHandler getCitizenSleepHandler() { return sleepHandler; }

  @Override
  public void tick() {
    super.tick();
    ai.tick();
    sleepHandler.setAsleep(citizenAI.getState() == CitizenAIState.SLEEP);
    if (citizenAI.getState() == CitizenAIState.WORK && getCitizenData().getJob() instanceof AbstractJobCrafter<?, ?> job
        && job.getWorkerAI() != null) job.getWorkerAI().tick();
  }

  @Override
  public void remove(RemovalReason reason) {
    super.remove(reason);
    // A citizen that dies leaves its colony.
    if (reason == RemovalReason.KILLED) getCitizenData().getColony().getCitizenManager().removeCivilian(getCitizenData());
  }
}
