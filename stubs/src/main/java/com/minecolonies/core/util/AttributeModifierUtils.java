// Stand-in for MineColonies' AttributeModifierUtils.
package com.minecolonies.core.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public final class AttributeModifierUtils {
  public static void removeAllHealthModifiers(LivingEntity entity) {
    AttributeInstance attribute = entity.getAttribute(Attributes.MAX_HEALTH);
    if (attribute == null) return;
    attribute.removeModifiers();
    if (entity.getHealth() > entity.getMaxHealth()) entity.setHealth(entity.getMaxHealth());
  }

  private AttributeModifierUtils() {}
}
