// Stand-in for MineColonies' CitizenAI.
package com.minecolonies.core.entity.ai.workers;

import com.minecolonies.api.entity.ai.statemachine.states.*;
import com.minecolonies.core.entity.citizen.EntityCitizen;

public class CitizenAI {
  private final EntityCitizen citizen;

  public CitizenAI(EntityCitizen citizen) { this.citizen = citizen; }

  public IState decideAiTask() {
    if (citizen.getCitizenSleepHandler().shouldGoSleep()) return CitizenAIState.SLEEP;
    if (citizen.getCitizenData().getCitizenDiseaseHandler().isSick()) return CitizenAIState.SICK;
    return null;
  }

  public IState calculateNextState() { return citizen.getCitizenData().getJob() != null ? CitizenAIState.WORK : CitizenAIState.IDLE; }

  public void tick() {
    IState decided = decideAiTask();
    citizen.getCitizenAI().setState(decided != null ? decided : calculateNextState());
    citizen.getCitizenAI().tick();
  }
}
