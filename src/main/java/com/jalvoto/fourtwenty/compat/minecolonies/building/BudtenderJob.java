/*
 * Defines the budtender crafter job, which builds a BudtenderAI for its citizen and takes its
 * model id from DispensaryIds.BUDTENDER.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryIds;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;

import net.minecraft.resources.ResourceLocation;

public final class BudtenderJob extends AbstractJobCrafter<BudtenderAI, BudtenderJob> {

    public BudtenderJob(ICitizenData citizen) { super(citizen); }

    @Override public BudtenderAI generateAI() { return new BudtenderAI(this); }

    /**
     * ResourceLocation.parse throws if the id string is not a valid resource location.
     */
    public ResourceLocation getModel() { return ResourceLocation.parse(DispensaryIds.BUDTENDER); }
}
