// Stand-in (stubs/), not the game.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    /** There is no render thread in the stand-in. */
    public static boolean isOnRenderThread() { return false; }
}
