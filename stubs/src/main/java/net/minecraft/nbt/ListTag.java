// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
  public byte getId() { return TAG_LIST; }

  public int getElementType() { return isEmpty() ? TAG_END : get(0).getId(); }

  @Override public boolean add(Tag tag) {
    if (!isEmpty() && tag.getId() != getElementType()) throw new UnsupportedOperationException("Mixed list tag types");
    return super.add(tag);
  }

  public CompoundTag getCompound(int index) { return get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }

  public ListTag copy() {
    var copy = new ListTag();
    forEach(tag -> copy.add(tag.copy()));
    return copy;
  }
}
