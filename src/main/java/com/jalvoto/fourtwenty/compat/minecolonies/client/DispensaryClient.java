/*
 * Registers a citizen model type whose name comes from the budtender id and whose male and female
 * bodies come from the standard citizen model type. Only the texture differs from a normal
 * citizen.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.client;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryIds;
import com.minecolonies.api.client.render.modeltype.CitizenModel;
import com.minecolonies.api.client.render.modeltype.IModelType;
import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.resources.ResourceLocation;

/** Registers the dedicated budtender citizen model. */
public final class DispensaryClient
{
    public static void registerModel()
    {
        // The anonymous model type holds no state, so one instance serves every citizen that uses
        // this model name.
        IModelTypeRegistry.getInstance().register(new IModelType()
        {
            public ResourceLocation getName() { return ResourceLocation.parse(DispensaryIds.BUDTENDER); }

            // The citizen argument is ignored, so every budtender gets the same texture image.
            public ResourceLocation getTexture(final AbstractEntityCitizen citizen)
            {
                return ResourceLocation.parse("fourtwenty:textures/entity/budtender.png");
            }

            @Override public CitizenModel<AbstractEntityCitizen> getMaleModel()
            {
                return ModModelTypes.CITIZEN.getMaleModel();
            }

            @Override public CitizenModel<AbstractEntityCitizen> getFemaleModel()
            {
                return ModModelTypes.CITIZEN.getFemaleModel();
            }
        });
    }

    private DispensaryClient() {}
}
