// Stand-in for Minecraft's HolderLookup: the registry access handed to NBT readers and writers.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
