// Stand-in for MineColonies' ICitizenData.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.citizenhandlers.*;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenHappinessHandler;
import java.util.*;

public abstract class ICitizenData implements ICivilianData {
  private final int id;
  private final String name;
  private final IColony colony;
  private final UUID uuid = UUID.randomUUID();
  private final ICitizenDiseaseHandler diseaseHandler = new ICitizenDiseaseHandler();
  private final ICitizenMournHandler mournHandler = new ICitizenMournHandler();
  private final ICitizenHappinessHandler happinessHandler;
  private final InventoryCitizen inventory = new InventoryCitizen();
  private final List<StandardInteraction> interactions = new ArrayList<>();
  private boolean child;
  private IBuilding homeBuilding;
  private IBuilding workBuilding;
  private IJob<?> job;
  private double saturation = 20;
  private boolean working;
  private boolean dirty;
  protected AbstractEntityCitizen entity;

  protected ICitizenData(int id, String name, IColony colony) {
    this.id = id;
    this.name = name;
    this.colony = colony;
    this.happinessHandler = new CitizenHappinessHandler(this);
  }

  public int getId() { return id; }
  public UUID getUUID() { return uuid; }
  public String getName() { return name; }
  public IColony getColony() { return colony; }
  public boolean isChild() { return child; }
  public void setIsChild(boolean child) { this.child = child; }
  public IBuilding getHomeBuilding() { return homeBuilding; }
  public void setHomeBuilding(IBuilding home) { this.homeBuilding = home; }
  public IBuilding getWorkBuilding() { return workBuilding; }
  public void setWorkBuilding(IBuilding work) { this.workBuilding = work; }
  public IJob<?> getJob() { return job; }
  public void setJob(IJob<?> job) { this.job = job; }
  public double getSaturation() { return saturation; }
  public void setSaturation(double saturation) { this.saturation = saturation; }
  public ICitizenDiseaseHandler getCitizenDiseaseHandler() { return diseaseHandler; }
  public ICitizenMournHandler getCitizenMournHandler() { return mournHandler; }
  public ICitizenHappinessHandler getCitizenHappinessHandler() { return happinessHandler; }
  public InventoryCitizen getInventory() { return inventory; }
  public boolean isWorking() { return working; }
  public void setWorking(boolean working) { this.working = working; }
  public void markDirty(int delay) { dirty = true; }
  public boolean isDirty() { return dirty; }
  public void clearDirty() { dirty = false; }
  public Optional<AbstractEntityCitizen> getEntity() { return Optional.ofNullable(entity).filter(AbstractEntityCitizen::isAlive); }

  public void triggerInteraction(StandardInteraction interaction) {
    if (interactions.stream().noneMatch(known -> known.getInquiry().getString().equals(interaction.getInquiry().getString()))) {
      interactions.add(interaction);
    }
  }

  public List<StandardInteraction> getInteractions() { return List.copyOf(interactions); }
}
