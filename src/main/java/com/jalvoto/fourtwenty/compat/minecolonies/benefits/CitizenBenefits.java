/*
 * Keeps a citizen's happiness modifier and max-health bonus in line with their dispensary demand
 * state. The one-argument refresh records a fresh eligibility observation in DispensarySavedData,
 * then hands the resulting state and clock to the three-argument refresh. That method maps the
 * status to a configured weight, swaps the happiness modifier only when status or weight changed,
 * and sets the health bonus on a spawned entity. restoreHealth only reads the stored state,
 * without observing, to reapply the health bonus.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.benefits;

import com.jalvoto.fourtwenty.compat.minecolonies.ColonyIntegration;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryConfig;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryIds;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensarySavedData;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.citizenhandlers.ICitizenHappinessHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class CitizenBenefits {

    public static final ResourceLocation HEALTH_ID = ResourceLocation.parse(DispensaryIds.HEALTH);
    /**
     * Flat +2 to max health under a fixed id, so the bonus can be found and removed again.
     */
    private static final AttributeModifier HEALTH = new AttributeModifier(HEALTH_ID, 2.0D, AttributeModifier.Operation.ADD_VALUE);

    public static void refresh(ICitizenData citizen) {
        // Only a ServerLevel holds the saved data, so on any other level nothing happens.
        if (!(citizen.getColony().getWorld() instanceof ServerLevel level)) {
            return;
        }
        var saved = DispensarySavedData.get(level);
        var demand = saved.observe(citizen.getColony().getID(), citizen.getUUID(), ColonyIntegration.eligible(citizen), DispensaryConfig.rules());
        refresh(citizen, demand, saved.time());
    }

    public static void refresh(ICitizenData citizen, CitizenDemand demand, long now) {
        var status = demand.status(now);
        double weight = switch (status) {
            case SATISFIED -> DispensaryConfig.satisfactionWeight();
            case UNMET -> DispensaryConfig.unmetDemandWeight();
            default -> 0.0;
        };
        ICitizenHappinessHandler handler = citizen.getCitizenHappinessHandler();
        var current = handler.getModifier(DispensaryIds.SATISFACTION);
        // A missing modifier, one of another class under this id, or one with a different status
        // or weight leads to a new modifier being added. getHappiness is then called with it in
        // place, and the citizen data is marked dirty.
        if (!(current instanceof CannabisHappinessModifier old) || !old.matches(status, weight)) {
            handler.addModifier(new CannabisHappinessModifier(status, weight));
            handler.getHappiness(citizen.getColony(), citizen);
            citizen.markDirty(0);
        }
        // Citizens with no entity right now get no health change here.
        citizen.getEntity().ifPresent(entity -> applyHealth(entity, demand.healthActive(now)));
    }

    public static void restoreHealth(AbstractEntityCitizen entity) {
        if (!(entity.level() instanceof ServerLevel level) || entity.getCitizenData() == null) return;
        var saved = DispensarySavedData.get(level);
        var citizen = entity.getCitizenData();
        applyHealth(entity, saved.citizen(citizen.getColony().getID(), citizen.getUUID()).healthActive(saved.time()));
    }

    private static void applyHealth(AbstractEntityCitizen entity, boolean active) {
        AttributeInstance attribute = entity.getAttribute(Attributes.MAX_HEALTH);
        if (attribute == null) return;
        var modifier = attribute.getModifier(HEALTH_ID);
        // A modifier with the same id but different values is removed first, because
        // addPermanentModifier refuses an id that is already present.
        if (active && !HEALTH.equals(modifier)) {
            if (modifier != null) attribute.removeModifier(HEALTH_ID);
            attribute.addPermanentModifier(HEALTH);
        } else if (!active && modifier != null) {
            attribute.removeModifier(HEALTH_ID);
            // Removing the bonus lowers max health, so current health is clamped; for example,
            // health 22 with a max falling from 22 to 20 becomes 20.
            if (entity.getHealth() > entity.getMaxHealth()) entity.setHealth(entity.getMaxHealth());
        }
    }

    private CitizenBenefits() {}
}
