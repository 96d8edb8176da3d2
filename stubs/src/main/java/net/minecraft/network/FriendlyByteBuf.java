// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;

public class FriendlyByteBuf {
  private final ByteBuf source;

  public FriendlyByteBuf(ByteBuf source) { this.source = source; }

  public FriendlyByteBuf writeVarInt(int value) {
    while ((value & ~0x7F) != 0) {
      source.writeByte(value & 0x7F | 0x80);
      value >>>= 7;
    }
    source.writeByte(value);
    return this;
  }

  public int readVarInt() {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7) {
      byte next = source.readByte();
      value |= (next & 0x7F) << shift;
      if ((next & 0x80) == 0) return value;
    }
    throw new IllegalStateException("VarInt too big");
  }

  public FriendlyByteBuf writeUtf(String value) {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeVarInt(bytes.length);
    source.writeBytes(bytes);
    return this;
  }

  /**
   * Has no length limit, unlike Minecraft, which rejects strings over 32767 characters.
   */
  public String readUtf() {
    byte[] bytes = new byte[readVarInt()];
    source.readBytes(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public <T> void writeCollection(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
    writeVarInt(values.size());
    values.forEach(value -> writer.accept(this, value));
  }

  public <T> List<T> readList(Function<FriendlyByteBuf, T> reader) {
    int size = readVarInt();
    List<T> values = new ArrayList<>(size);
    for (int index = 0; index < size; index++) values.add(reader.apply(this));
    return values;
  }

  public int readableBytes() { return source.readableBytes(); }
}
