// Stand-in for MineColonies' recipe manager.
package com.minecolonies.api.crafting;

import com.minecolonies.api.colony.requestsystem.token.IToken;
import java.util.*;

public final class IRecipeManager {
  private final Map<IToken<?>, IRecipeStorage> recipes = new HashMap<>();

  public IToken<?> checkOrAddRecipe(IRecipeStorage storage) {
    for (var entry : recipes.entrySet()) if (describe(entry.getValue()).equals(describe(storage))) return entry.getKey();
    var token = new IToken<IRecipeStorage>(UUID.randomUUID());
    recipes.put(token, storage);
    return token;
  }

  private static String describe(IRecipeStorage storage) {
    var inputs = storage.getCleanedInput().stream().map(input -> input.getItemStack().toString()).toList();
    return storage.getPrimaryOutput() + " from " + inputs + " on " + storage.getGridSize();
  }

  public IRecipeStorage getRecipe(IToken<?> token) { return recipes.get(token); }
}
