// Stand-in for MineColonies' IModelType.
package com.minecolonies.api.client.render.modeltype;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import net.minecraft.resources.ResourceLocation;

public interface IModelType {
  ResourceLocation getName();

  ResourceLocation getTexture(AbstractEntityCitizen citizen);

  CitizenModel<AbstractEntityCitizen> getMaleModel();

  CitizenModel<AbstractEntityCitizen> getFemaleModel();
}
