// Stand-in for MineColonies' RecipeStorage and its builder.
package com.minecolonies.api.crafting;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public record RecipeStorage(List<ItemStorage> getInput, ItemStack getPrimaryOutput, int getGridSize, Block getIntermediate) implements IRecipeStorage {
  public static Builder builder() { return new Builder(); }

  public List<ItemStorage> getCleanedInput() {
    List<ItemStorage> cleaned = new ArrayList<>();
    for (ItemStorage input : getInput) {
      int index = cleaned.indexOf(input);
      if (index < 0) cleaned.add(new ItemStorage(input.getItemStack().copy()));
      else cleaned.get(index).getItemStack().grow(input.getAmount());
    }
    return cleaned;
  }

  public static final class Builder {
    private List<ItemStorage> inputs = List.of();
    private ItemStack output = ItemStack.EMPTY;
    private int gridSize = 1;
    private Block intermediate;

    public Builder withInputs(List<ItemStorage> inputs) { this.inputs = List.copyOf(inputs); return this; }
    public Builder withPrimaryOutput(ItemStack output) { this.output = output; return this; }
    public Builder withGridSize(int gridSize) { this.gridSize = gridSize; return this; }
    public Builder withIntermediate(Block intermediate) { this.intermediate = intermediate; return this; }
    public RecipeStorage build() { return new RecipeStorage(inputs, output, gridSize, intermediate); }
  }
}
