// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

/**
 * Reads each recipe lazily from the classpath file data/namespace/recipe/path.json on the first
 * byKey call and caches both hits and misses, unlike Minecraft, which loads every recipe from data
 * packs on reload. Only crafting_shaped is accepted, and any other type throws.
 */
public final class RecipeManager {
  private final Map<ResourceLocation, Optional<RecipeHolder<?>>> recipes = new HashMap<>();

  public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return recipes.computeIfAbsent(id, RecipeManager::load); }

  private static Optional<RecipeHolder<?>> load(ResourceLocation id) {
    String path = "data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json";
    var stream = RecipeManager.class.getClassLoader().getResourceAsStream(path);
    if (stream == null) return Optional.empty();
    try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
      JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
      if (!"minecraft:crafting_shaped".equals(json.get("type").getAsString())) throw new IllegalArgumentException("Unsupported recipe type");
      List<String> pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
      JsonObject key = json.getAsJsonObject("key");
      List<List<ItemStack>> cells = new ArrayList<>();
      for (String row : pattern) {
        for (char symbol : row.toCharArray()) {
          if (symbol == ' ') cells.add(List.of());
          else {
            JsonElement entry = key.get(String.valueOf(symbol));
            var options = entry.isJsonArray() ? entry.getAsJsonArray().asList() : List.of(entry);
            cells.add(options.stream().map(option -> new ItemStack(item(option.getAsJsonObject().get("item").getAsString()))).toList());
          }
        }
      }
      JsonObject result = json.getAsJsonObject("result");
      var output = new ItemStack(item(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
      return Optional.of(new RecipeHolder<>(id, new ShapedRecipe(pattern.getFirst().length(), pattern.size(), List.copyOf(cells), output)));
    } catch (IOException | RuntimeException error) {
      throw new IllegalStateException("Cannot read recipe " + path, error);
    }
  }

  private static Item item(String id) {
    Item item = Registry.of(Registries.ITEM).get(ResourceLocation.parse(id));
    if (item == null) throw new IllegalArgumentException("Unknown item " + id);
    return item;
  }
}
