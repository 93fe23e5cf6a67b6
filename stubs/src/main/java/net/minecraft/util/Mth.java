// Stand-in (stubs/), not the game.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact sine, unlike the game's lookup table.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
}
