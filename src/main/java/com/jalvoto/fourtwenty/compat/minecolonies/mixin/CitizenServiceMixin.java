/*
 * Gives each citizen entity a slot holding its smoking task and exposes it through the customer
 * interface, so the AI and removal hooks can read and replace it. The task is interrupted at the
 * start of entity removal.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.jalvoto.fourtwenty.compat.minecolonies.service.CitizenSmokingTask;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityCitizen.class, remap = false)
public abstract class CitizenServiceMixin implements DispensaryCustomer
{
    @Unique private CitizenSmokingTask fourtwenty$task;

    @Override public CitizenSmokingTask fourtwenty$smokingTask() { return fourtwenty$task; }
    @Override public void fourtwenty$smokingTask(final CitizenSmokingTask task) { fourtwenty$task = task; }

    @Inject(method = "remove", at = @At("HEAD"))
    private void fourtwenty$remove(final Entity.RemovalReason reason, final CallbackInfo callback)
    {
        // Runs at the head of remove, before removal proceeds. A citizen with no stored task has
        // null here and is skipped.
        if (fourtwenty$task != null) fourtwenty$task.interrupt();
    }
}
