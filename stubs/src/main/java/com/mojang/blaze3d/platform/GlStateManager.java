// Stand-in (stubs/), not the game.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {}

    /**
     * Binds nothing; the game's binds the given GL texture.
     */
    public static void _bindTexture(int id) {}
}
