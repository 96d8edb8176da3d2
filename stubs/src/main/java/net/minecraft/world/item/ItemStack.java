// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;


public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
  private final Item item;
  private int count;

  public ItemStack(Item item) { this(item, 1); }

  public ItemStack(Item item, int count) {
    this.item = item == null ? Items.AIR : item;
    this.count = count;
  }

  public Item getItem() { return isEmpty() ? Items.AIR : item; }
  public boolean is(Item other) { return getItem() == other; }
  public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
  public int getCount() { return isEmpty() ? 0 : count; }
  public void grow(int amount) { count += amount; }
  public int getMaxStackSize() { return item.getMaxStackSize(); }
  public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
  public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count); }

  public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
  /**
   * Ignores data components, unlike Minecraft, which also requires equal components.
   */
  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return isSameItem(a, b); }

  @Override public String toString() { return getCount() + " " + getItem(); }
}
