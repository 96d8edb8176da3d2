// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.neoforged.fml.ModList;

public final class Language {
  private static Language instance;
  private final java.util.List<String> namespaces;
  private final Map<String, String> texts = new HashMap<>();

  private Language(java.util.List<String> namespaces) {
    this.namespaces = namespaces;
    namespaces.forEach(this::load);
  }

  public static synchronized Language getInstance() {
    if (instance == null || !instance.namespaces.equals(ModList.get().getModIds())) instance = new Language(ModList.get().getModIds());
    return instance;
  }

  private void load(String namespace) {
    try {
      // Reads only en_us files, unlike Minecraft, whose client also loads the selected language.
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
