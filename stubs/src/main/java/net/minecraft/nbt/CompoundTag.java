// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.*;

public class CompoundTag implements Tag {
  private final Map<String, Tag> tags = new LinkedHashMap<>();

  public byte getId() { return TAG_COMPOUND; }

  public CompoundTag copy() {
    var copy = new CompoundTag();
    tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
    return copy;
  }

  /**
   * Accepts a null tag, unlike Minecraft's CompoundTag, which throws on a null value.
   */
  public Tag put(String key, Tag tag) { return tags.put(key, tag); }
  public Tag get(String key) { return tags.get(key); }

  /**
   * Matches the exact type only, unlike Minecraft, where type 99 matches any numeric tag.
   */
  public boolean contains(String key, int type) {
    Tag tag = tags.get(key);
    return tag != null && tag.getId() == type;
  }

  private void putValue(String key, int type, Serializable value) { tags.put(key, new Tag.Value((byte) type, value)); }

  private Object value(String key, int type, Object fallback) {
    return contains(key, type) ? ((Tag.Value) tags.get(key)).value() : fallback;
  }

  public void putByte(String key, byte value) { putValue(key, TAG_BYTE, value); }
  public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
  public void putInt(String key, int value) { putValue(key, TAG_INT, value); }
  public void putLong(String key, long value) { putValue(key, TAG_LONG, value); }
  public void putDouble(String key, double value) { putValue(key, TAG_DOUBLE, value); }
  public void putString(String key, String value) { putValue(key, TAG_STRING, value); }
  public void putIntArray(String key, int[] value) { putValue(key, TAG_INT_ARRAY, value.clone()); }

  public void putUUID(String key, UUID id) {
    long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
    putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
  }

  public byte getByte(String key) { return (byte) value(key, TAG_BYTE, (byte) 0); }
  public boolean getBoolean(String key) { return getByte(key) != 0; }
  public int getInt(String key) { return (int) value(key, TAG_INT, 0); }
  public long getLong(String key) { return (long) value(key, TAG_LONG, 0L); }
  public double getDouble(String key) { return (double) value(key, TAG_DOUBLE, 0.0D); }
  public String getString(String key) { return (String) value(key, TAG_STRING, ""); }
  public int[] getIntArray(String key) { return ((int[]) value(key, TAG_INT_ARRAY, new int[0])).clone(); }

  public boolean hasUUID(String key) { return contains(key, TAG_INT_ARRAY) && getIntArray(key).length == 4; }

  public UUID getUUID(String key) {
    int[] v = getIntArray(key);
    return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
  }

  public CompoundTag getCompound(String key) { return contains(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }

  public ListTag getList(String key, int elementType) {
    if (contains(key, TAG_LIST)) {
      var list = (ListTag) tags.get(key);
      if (list.isEmpty() || list.getElementType() == elementType) return list;
    }
    return new ListTag();
  }

}
