// Stand-in for MineColonies' CitizenModel.
package com.minecolonies.api.client.render.modeltype;

public record CitizenModel<T>(String name) {}
