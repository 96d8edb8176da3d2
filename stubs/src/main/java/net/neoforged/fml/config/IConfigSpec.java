// Stand-in for NeoForge's IConfigSpec.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
  void load(Path file);
}
