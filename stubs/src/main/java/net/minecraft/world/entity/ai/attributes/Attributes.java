// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
  public static final Attribute MAX_HEALTH = new Attribute("generic.max_health", 20.0D);

  private Attributes() {}
}
