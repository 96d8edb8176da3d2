// Stand-in for the NeoForge loader.
package net.neoforged.fml.loading;

import java.io.InputStream;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;
import org.tomlj.*;

public final class ModLoader {
  public static final String MINECOLONIES_SETTING = "loader.minecolonies";

  public static List<ModContainer> start(boolean client) throws Exception {
    if (!MixinAgent.booted()) throw new IllegalStateException("Mixins were not applied: start with -javaagent:<stubs jar>");
    Class.forName("net.minecraft.world.item.Items");
    Class.forName("net.minecraft.world.level.block.Blocks");
    Map<String, URL> mods = new LinkedHashMap<>();
    for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
      try (InputStream in = url.openStream()) {
        TomlArray list = Toml.parse(in).getArray("mods");
        for (int index = 0; list != null && index < list.size(); index++) mods.put(list.getTable(index).getString("modId"), url);
      }
    }
    List<String> ids = new ArrayList<>(List.of("minecraft", "neoforge"));
    if (!"false".equals(System.getProperty(MINECOLONIES_SETTING))) ids.add("minecolonies");
    ids.addAll(mods.keySet());
    ModList.set(ids);

    List<ModContainer> containers = new ArrayList<>();
    for (var mod : mods.entrySet()) {
      IEventBus bus = BusBuilder.builder().build();
      var container = new ModContainer(mod.getKey(), bus);
      entryClass(mod.getValue(), mod.getKey()).getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
      containers.add(container);
    }
    for (var config : MixinAgent.configs()) {
      for (String target : config.getConfig().getTargets()) Class.forName(target, false, ClassLoader.getSystemClassLoader());
    }
    if (!MixinAgent.failures().isEmpty()) throw new IllegalStateException("Mixins failed to apply to " + MixinAgent.failures());

    for (Registry<?> registry : Registry.all()) post(containers, () -> new RegisterEvent(registry));
    setup(containers, FMLCommonSetupEvent::new);
    post(containers, RegisterCapabilitiesEvent::new);
    CreativeModeTabs.TABS.forEach((key, tab) -> post(containers, () -> new BuildCreativeModeTabContentsEvent(key, tab)));
    if (client) setup(containers, FMLClientSetupEvent::new);
    return containers;
  }

  private static void post(List<ModContainer> containers, Supplier<Event> event) {
    containers.forEach(container -> container.getEventBus().post(event.get()));
  }

  private static void setup(List<ModContainer> containers, Supplier<ParallelDispatchEvent> event) {
    // Each mod's setup listeners, and then its enqueued work, run in turn on this thread, unlike
    // NeoForge, which dispatches setup events to mods in parallel and runs enqueued work
    // afterwards on the main thread.
    containers.forEach(container -> container.getEventBus().post(event.get()).runEnqueuedWork());
  }

  private static Class<?> entryClass(URL modsToml, String modId) throws Exception {
    String location = modsToml.toString().replaceFirst("/?META-INF/neoforge\\.mods\\.toml$", "");
    Path root = location.startsWith("jar:")
        ? FileSystems.newFileSystem(Path.of(URI.create(location.substring(4).replaceFirst("!$", "")))).getPath("/")
        : Path.of(URI.create(location));
    try (var files = Files.walk(root)) {
      for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
        boolean[] found = {false};
        new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
          @Override
          public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            return !descriptor.equals("Lnet/neoforged/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
              @Override public void visit(String name, Object value) { found[0] |= modId.equals(value); }
            };
          }
        }, ClassReader.SKIP_CODE);
        if (found[0]) return Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
      }
    }
    throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + location);
  }

  private ModLoader() {}
}
