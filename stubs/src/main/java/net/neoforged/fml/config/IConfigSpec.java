// Stand-in for NeoForge's IConfigSpec: a config that reads, corrects and writes its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
