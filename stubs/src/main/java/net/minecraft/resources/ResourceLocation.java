// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
  public ResourceLocation {
    // Throws IllegalArgumentException where Minecraft throws its own ResourceLocationException.
    if (!getNamespace.matches("[a-z0-9_.-]+") || !getPath.matches("[a-z0-9_./-]+"))
      throw new IllegalArgumentException("Invalid resource location " + getNamespace + ":" + getPath);
  }

  public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

  public static ResourceLocation parse(String id) {
    int colon = id.indexOf(':');
    return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
  }

  @Override public String toString() { return getNamespace + ":" + getPath; }
}
