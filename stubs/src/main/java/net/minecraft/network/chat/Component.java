// Stand-in (stubs/), not the game.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, resolved through the lang files. */
    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text); }
}
