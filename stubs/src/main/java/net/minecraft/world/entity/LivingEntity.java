// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
  private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
  private final Map<InteractionHand, ItemStack> hands = new HashMap<>();
  private float health;
  private int swings;

  protected LivingEntity(Level level) {
    super(level);
    // Only max health is registered, unlike Minecraft, which gives each living entity its type's
    // full attribute set.
    attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH));
    health = getMaxHealth();
  }

  public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
  public float getHealth() { return health; }
  public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
  public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }
  public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
  public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
  public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
  public void swing(InteractionHand hand) { swings++; }
  public int getSwings() { return swings; }
}
