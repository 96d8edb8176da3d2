package com.jalvoto.fourtwenty.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Smoke particles sent from the server level at a smoker's head. */
public final class JointSmoke {
    public static void puff(Entity entity, int count) {
        if (entity.level() instanceof ServerLevel level) {
            var pos = entity.blockPosition();
            level.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 1.6, pos.getZ() + 0.5, count, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /** While smoking, one puff every 20 ticks. */
    public static void tick(Entity entity, long elapsedTicks) {
        if (elapsedTicks > 0 && elapsedTicks % 20 == 0) puff(entity, 1);
    }

    private JointSmoke() {}
}
