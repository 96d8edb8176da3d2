// Stand-in for MineColonies' ModModelTypes.
package com.minecolonies.api.client.render.modeltype;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import net.minecraft.resources.ResourceLocation;

public final class ModModelTypes {
  public static final IModelType CITIZEN = new IModelType() {
    private final CitizenModel<AbstractEntityCitizen> male = new CitizenModel<>("citizen_male");
    private final CitizenModel<AbstractEntityCitizen> female = new CitizenModel<>("citizen_female");

    public ResourceLocation getName() { return ResourceLocation.fromNamespaceAndPath("minecolonies", "citizen"); }
    public ResourceLocation getTexture(AbstractEntityCitizen citizen) { return ResourceLocation.fromNamespaceAndPath("minecolonies", "textures/entity/citizen.png"); }
    public CitizenModel<AbstractEntityCitizen> getMaleModel() { return male; }
    public CitizenModel<AbstractEntityCitizen> getFemaleModel() { return female; }
  };

  private ModModelTypes() {}
}
