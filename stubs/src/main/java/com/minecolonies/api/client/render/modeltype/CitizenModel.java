// Stand-in for MineColonies' CitizenModel: a citizen geometry, known by name (no renderer is rebuilt).
package com.minecolonies.api.client.render.modeltype;

public record CitizenModel<T>(String name) {}
