// Stand-in for Minecraft's LevelResource: a folder inside the world.
package net.minecraft.world.level.storage;

public record LevelResource(String getId) {
    public static final LevelResource ROOT = new LevelResource(".");
}
