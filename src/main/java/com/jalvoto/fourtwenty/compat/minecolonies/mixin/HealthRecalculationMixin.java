/*
 * Hooks the step that strips every health modifier from an entity. Right after the attribute's
 * modifiers are removed, a citizen's health benefit is put back through the benefits code, so it
 * outlasts the strip. Other living entities are left untouched.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CitizenBenefits;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.util.AttributeModifierUtils;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AttributeModifierUtils.class, remap = false)
public abstract class HealthRecalculationMixin
{
    @Inject(method = "removeAllHealthModifiers", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;removeModifiers()V", shift = At.Shift.AFTER))
    private static void fourtwenty$retainEntitlement(final LivingEntity entity, final CallbackInfo ci)
    {
        if (entity instanceof AbstractEntityCitizen citizen) CitizenBenefits.restoreHealth(citizen);
    }
}
