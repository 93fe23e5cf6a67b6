// Stand-in (stubs/), not the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The host runs as the client holding the integrated server, like single-player. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
