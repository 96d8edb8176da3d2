// Stand-in for Minecraft's NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public final class NbtIo {
  public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
    Files.createDirectories(path.getParent());
    // Stores Java serialization under gzip, not Minecraft's binary NBT format, so the files
    // differ.
    try (var out = new ObjectOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
      out.writeObject(tag);
    }
  }

  public static CompoundTag readCompressed(Path path) throws IOException {
    try (var in = new ObjectInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
      return (CompoundTag) in.readObject();
    } catch (ClassNotFoundException | ClassCastException error) {
      throw new IOException("Not a compound tag file: " + path, error);
    }
  }

  private NbtIo() {}
}
