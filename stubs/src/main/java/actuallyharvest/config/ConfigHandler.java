// Stand-in for Actually Harvest's ConfigHandler.
package actuallyharvest.config;

public final class ConfigHandler {
  public static final class Common {
    private static Boolean replantCrops;

    public static boolean replantCrops() {
      if (replantCrops == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
      return replantCrops;
    }

    public static void setReplantCrops(Boolean value) { replantCrops = value; }
  }
}
