// Stand-in for NeoForge's ItemStackHandler.
package net.neoforged.neoforge.items;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/**
 * No onContentsChanged hook and no slot-range check, so a bad slot throws
 * ArrayIndexOutOfBoundsException, not NeoForge's slot-range error.
 */
public class ItemStackHandler implements IItemHandler {
  protected final ItemStack[] stacks;

  public ItemStackHandler(int size) {
    stacks = new ItemStack[size];
    Arrays.fill(stacks, ItemStack.EMPTY);
  }

  public int getSlots() { return stacks.length; }
  public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
  public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
  public int getSlotLimit(int slot) { return 64; }
  public boolean isItemValid(int slot, ItemStack stack) { return true; }

  public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
    if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
    ItemStack existing = stacks[slot];
    if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) return stack;
    int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount();
    if (limit <= 0) return stack;
    int moved = Math.min(limit, stack.getCount());
    if (!simulate) stacks[slot] = stack.copyWithCount(existing.getCount() + moved);
    return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
  }

  public ItemStack extractItem(int slot, int amount, boolean simulate) {
    ItemStack existing = stacks[slot];
    if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
    // Not capped at the item's max stack size, as NeoForge's extraction is.
    int moved = Math.min(amount, existing.getCount());
    if (!simulate) stacks[slot] = moved == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - moved);
    return existing.copyWithCount(moved);
  }
}
