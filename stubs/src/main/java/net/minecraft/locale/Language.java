// Stand-in for Minecraft's Language: en_us texts from assets/<namespace>/lang/en_us.json of every loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        var language = new Language();
        for (String namespace : ModList.get().getModIds()) language.load(namespace);
        return language;
    }

    private void load(String namespace) {
        try {
            var resources = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (resources.hasMoreElements()) {
                try (var reader = new InputStreamReader(resources.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public String getOrDefault(String key) { return texts.getOrDefault(key, key); }
}
