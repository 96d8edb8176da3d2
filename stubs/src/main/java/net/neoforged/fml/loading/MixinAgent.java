// Stand-in for the NeoForge loader's mixin setup.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.tomlj.*;

/**
 * Applies mixins as a Java agent that transforms classes on the system class loader, unlike
 * NeoForge, which applies them within its own launcher. Classes under the listed package prefixes
 * are never transformed. A failed transformation is recorded and the untransformed class is kept,
 * so that ModLoader can report the failure instead of stopping the load.
 */
public final class MixinAgent {
  private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
    "com/google/", "org/slf4j/", "org/tomlj/", "org/antlr/", "org/junit/", "org/apache/", "io/netty/", "net/neoforged/bus/",
    "net/neoforged/fml/loading/"};
  private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
  private static final List<Config> CONFIGS = new ArrayList<>();
  private static volatile boolean booted;

  public static boolean booted() { return booted; }

  public static List<Config> configs() { return List.copyOf(CONFIGS); }

  public static List<String> failures() { return List.copyOf(FAILURES); }

  public static void premain(String args, Instrumentation instrumentation) throws IOException {
    System.setProperty("mixin.service", MixinService.class.getName());
    MixinBootstrap.init();
    for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
      try (InputStream in = url.openStream()) {
        TomlArray mixins = Toml.parse(in).getArray("mixins");
        for (int index = 0; mixins != null && index < mixins.size(); index++) Mixins.addConfiguration(mixins.getTable(index).getString("config"));
      }
    }
    CONFIGS.addAll(Mixins.getConfigs());
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    var service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
    service.enterDefaultPhase();
    instrumentation.addTransformer(new Transformer(service.createTransformer()));
    booted = true;
  }

  private record Transformer(IMixinTransformer mixins) implements ClassFileTransformer {
    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
      if (name == null) return null;
      for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
      try {
        String className = name.replace('/', '.');
        byte[] result = mixins.transformClassBytes(className, className, bytes);
        return result == bytes ? null : result;
      } catch (Throwable error) {
        FAILURES.add(name);
        System.err.println("[MixinAgent] failed to apply mixins to " + name + ":");
        error.printStackTrace();
        return null;
      }
    }
  }

  private MixinAgent() {}
}
