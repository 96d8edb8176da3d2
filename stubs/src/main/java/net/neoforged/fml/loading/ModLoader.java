// Stand-in for the NeoForge loader: reads neoforge.mods.toml, checks the mixins took, constructs each @Mod class and posts the start-up events.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.tomlj.Toml;
import org.tomlj.TomlArray;

public final class ModLoader {
    /** Set to false to start without MineColonies. */
    public static final String MINECOLONIES_SETTING = "loader.minecolonies";

    /** Starts every mod on the class path; the client side also gets client setup. */
    public static List<ModContainer> start(boolean client) throws Exception {
        if (!MixinAgent.booted()) throw new IllegalStateException("Mixins were not applied: start with -javaagent:<stubs jar>");
        Class.forName("net.minecraft.world.item.Items");
        Class.forName("net.minecraft.world.level.block.Blocks");
        List<String> ids = new ArrayList<>(List.of("minecraft", "neoforge"));
        if (!"false".equals(System.getProperty(MINECOLONIES_SETTING))) ids.add("minecolonies");
        Map<String, URL> mods = new java.util.LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                TomlArray list = Toml.parse(in).getArray("mods");
                for (int index = 0; list != null && index < list.size(); index++) mods.put(list.getTable(index).getString("modId"), url);
            }
        }
        ids.addAll(mods.keySet());
        ModList.set(ids);

        List<ModContainer> containers = new ArrayList<>();
        for (var mod : mods.entrySet()) {
            IEventBus bus = BusBuilder.builder().build();
            var container = new ModContainer(mod.getKey(), bus);
            entryClass(mod.getValue(), mod.getKey()).getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
            containers.add(container);
        }
        checkMixins();

        for (Registry<?> registry : Registry.all()) postAll(containers, bus -> new RegisterEvent(registry));
        setup(containers, FMLCommonSetupEvent::new);
        postAll(containers, bus -> new RegisterCapabilitiesEvent());
        CreativeModeTabs.TABS.forEach((key, tab) -> postAll(containers, bus -> new BuildCreativeModeTabContentsEvent(key, tab)));
        if (client) setup(containers, FMLClientSetupEvent::new);
        return containers;
    }

    private static void postAll(List<ModContainer> containers, Function<IEventBus, Event> event) {
        containers.forEach(container -> container.getEventBus().post(event.apply(container.getEventBus())));
    }

    private static void setup(List<ModContainer> containers, java.util.function.Supplier<ParallelDispatchEvent> factory) {
        for (ModContainer container : containers) {
            var event = container.getEventBus().post(factory.get());
            event.runEnqueuedWork();
        }
    }

    /** The class of the mod's jar or folder annotated @Mod with the mod id. */
    private static Class<?> entryClass(URL modsToml, String modId) throws Exception {
        String location = modsToml.toString().replaceFirst("/?META-INF/neoforge\\.mods\\.toml$", "");
        Path root = location.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(URI.create(location.substring(4).replaceFirst("!$", "")))).getPath("/")
                : Path.of(URI.create(location));
        try (var files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String[] found = new String[1];
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (modId.equals(value)) found[0] = root.relativize(file).toString();
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if (found[0] != null) return Class.forName(found[0].replace(".class", "").replace('/', '.'));
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + location);
    }

    /** Loads the target of every mixin of every config; a mixin that failed to apply fails the start. */
    private static void checkMixins() throws IOException, ClassNotFoundException {
        var loader = ClassLoader.getSystemClassLoader();
        for (String config : MixinAgent.configs()) {
            var json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            for (String side : new String[] {"mixins", "client"}) {
                if (!json.has(side)) continue;
                for (JsonElement mixin : json.getAsJsonArray(side)) {
                    try (InputStream in = loader.getResourceAsStream((pkg + "." + mixin.getAsString()).replace('.', '/') + ".class")) {
                        List<String> targets = new ArrayList<>();
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                return !descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public AnnotationVisitor visitArray(String name) {
                                        return new AnnotationVisitor(Opcodes.ASM9) {
                                            @Override
                                            public void visit(String n, Object value) { if (value instanceof Type type) targets.add(type.getClassName()); }
                                        };
                                    }
                                };
                            }
                        }, ClassReader.SKIP_CODE);
                        for (String target : targets) Class.forName(target, false, loader);
                    }
                }
            }
        }
        if (!MixinAgent.failures().isEmpty()) throw new IllegalStateException("Mixins failed to apply to " + MixinAgent.failures());
    }

    private ModLoader() {}
}
