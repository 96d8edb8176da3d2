// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class AttributeInstance {
  private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
  private double baseValue;

  public AttributeInstance(Attribute attribute) { this.baseValue = attribute.defaultValue(); }

  public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }
  public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }
  public void removeModifiers() { modifiers.clear(); }

  public void addPermanentModifier(AttributeModifier modifier) {
    if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
  }

  public double getValue() {
    double base = baseValue;
    for (var m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
    double value = base;
    for (var m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
    for (var m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1 + m.amount();
    // Returns the value unclamped, while Minecraft clamps it to the attribute's range, such as at
    // least 1 for max health.
    return value;
  }
}
