// Stand-in of the NeoForge loader's mixin setup: a Java agent that applies the mixin configs named in neoforge.mods.toml.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

public final class MixinAgent {
    private static final ILogger LOG = new LoggerAdapterConsole("MixinAgent");
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/",
        "org/slf4j/", "org/tomlj/", "org/antlr/", "org/junit/", "org/apache/", "io/netty/", "net/neoforged/bus/",
        "net/neoforged/fml/loading/"
    };
    private static volatile boolean booted;
    private static List<String> configs = List.of();
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());

    private MixinAgent() {}

    public static boolean booted() {
        return booted;
    }

    public static List<String> configs() {
        return configs;
    }

    /** The classes whose mixins failed to apply. */
    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        List<String> found = findConfigs();
        // Named outright: the library's own services come first when its jar precedes ours on the class path.
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        found.forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new Transformer(transformer));
        configs = Collections.unmodifiableList(found);
        booted = true;
        LOG.info("Mixin agent booted with configs {}", found);
    }

    private static List<String> findConfigs() throws IOException {
        List<String> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            TomlParseResult toml;
            try (InputStream in = url.openStream()) {
                toml = Toml.parse(in);
            }
            toml.errors().forEach(error -> LOG.error("{}: {}", url, error));
            TomlArray mixins = toml.getArray("mixins");
            for (int i = 0; mixins != null && i < mixins.size(); i++) {
                String config = mixins.getTable(i).getString("config");
                if (config != null) {
                    found.add(config);
                }
            }
        }
        return found;
    }

    private record Transformer(IMixinTransformer mixins) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (name == null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            try {
                String className = name.replace('/', '.');
                byte[] result = mixins.transformClassBytes(className, className, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                FAILURES.add(name);
                System.err.println("[MixinAgent] failed to apply mixins to " + name + ":");
                t.printStackTrace();
                return null;
            }
        }
    }
}
