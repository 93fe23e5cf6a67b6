// Stand-in (stubs/), not the game.
package net.minecraft;

public final class Util {
    private Util() {}

    public static boolean m_288217_(String s) { return s == null || s.isBlank(); }
}
