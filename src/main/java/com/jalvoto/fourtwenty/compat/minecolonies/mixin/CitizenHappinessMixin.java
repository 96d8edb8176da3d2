/*
 * Adds a cannabis happiness modifier to each happiness handler, whichever constructor built it:
 * the no-argument one or the one taking citizen data. Both hooks run after the constructor returns
 * and share one install method, so neither construction path is missed.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CannabisHappinessModifier;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenHappinessHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CitizenHappinessHandler.class, remap = false)
public abstract class CitizenHappinessMixin
{
    @Inject(method = "<init>()V", at = @At("RETURN"))
    private void fourtwenty$client(final CallbackInfo ci) { fourtwenty$install(); }

    @Inject(method = "<init>(Lcom/minecolonies/api/colony/ICitizenData;)V", at = @At("RETURN"))
    private void fourtwenty$server(final ICitizenData data, final CallbackInfo ci) { fourtwenty$install(); }

    @Unique private void fourtwenty$install()
    {
        ((CitizenHappinessHandler) (Object) this).addModifier(new CannabisHappinessModifier());
    }
}
