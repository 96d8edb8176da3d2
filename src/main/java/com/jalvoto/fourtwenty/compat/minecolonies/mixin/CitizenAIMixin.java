/*
 * Attaches a smoking task to each citizen AI. At construction the hook reuses or creates the task
 * and stores it on the entity, every next-state calculation lets the task override the state the
 * AI chose, and any other decided AI task interrupts it. The constructor hook runs first because
 * the other two dereference the stored task.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.jalvoto.fourtwenty.compat.minecolonies.service.CitizenSmokingTask;
import com.jalvoto.fourtwenty.compat.minecolonies.service.DispensaryCustomer;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.core.entity.ai.workers.CitizenAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CitizenAI.class, remap = false)
public abstract class CitizenAIMixin
{
    /**
     * This is the same object the entity stores, so interrupts from the entity removal hook and
     * from this AI reach one task.
     */
    @Unique private CitizenSmokingTask fourtwenty$task;

    /**
     * Reuses a task already on the entity so a rebuilt AI keeps it, registering its transition on
     * the new AI, then stores it back so the removal hooks can reach it.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void fourtwenty$register(final EntityCitizen citizen, final CallbackInfo callback)
    {
        fourtwenty$task = ((DispensaryCustomer) citizen).fourtwenty$smokingTask();
        if (fourtwenty$task == null) fourtwenty$task = new CitizenSmokingTask(citizen);
        else fourtwenty$task.register();
        ((DispensaryCustomer) citizen).fourtwenty$smokingTask(fourtwenty$task);
    }

    @Inject(method = "calculateNextState", at = @At("RETURN"), cancellable = true)
    private void fourtwenty$choose(final CallbackInfoReturnable<IState> callback)
    {
        // Whatever the task returns replaces the AI's result, so the task sees every state choice.
        callback.setReturnValue(fourtwenty$task.choose(callback.getReturnValue()));
    }

    @Inject(method = "decideAiTask", at = @At("RETURN"))
    private void fourtwenty$preempt(final CallbackInfoReturnable<IState> callback)
    {
        // A null decision or the task's own visit state leaves the task running; any other decided
        // state interrupts it.
        if (callback.getReturnValue() != null && callback.getReturnValue() != CitizenSmokingTask.State.VISIT)
            fourtwenty$task.interrupt();
    }
}
