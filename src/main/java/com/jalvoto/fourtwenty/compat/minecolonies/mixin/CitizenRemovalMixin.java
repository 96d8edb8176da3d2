/*
 * When the citizen manager removes a civilian on a server level, clears the citizen's dispensary
 * state. Its smoking task is interrupted if the entity is present, and its saved demand is removed
 * by colony id and UUID. Its benefits are then recomputed against an empty demand at the saved
 * data's current time. Non-citizens and non-server worlds return at once.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CitizenBenefits;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.jalvoto.fourtwenty.compat.minecolonies.service.CitizenSmokingTask;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.ICivilianData;
import com.minecolonies.core.colony.managers.CitizenManager;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CitizenManager.class, remap = false)
public abstract class CitizenRemovalMixin
{
    @Inject(method = "removeCivilian", at = @At("RETURN"))
    private void fourtwenty$forget(final ICivilianData civilian, final CallbackInfo ci)
    {
        if (!(civilian instanceof ICitizenData citizen) || !(citizen.getColony().getWorld() instanceof ServerLevel level)) return;
        citizen.getEntity().ifPresent(entity -> {
            final CitizenSmokingTask task = ((DispensaryCustomer) entity).fourtwenty$smokingTask();
            if (task != null) task.interrupt();
        });
        final DispensarySavedData saved = DispensarySavedData.get(level);
        saved.removeCitizen(citizen.getColony().getID(), citizen.getUUID());
        // The empty record has no health window, so the benefits are refreshed as if none were
        // active.
        CitizenBenefits.refresh(citizen, CitizenDemand.empty(), saved.time());
    }
}
