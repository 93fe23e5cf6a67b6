// Stand-in (stubs/), not the game.
package net.minecraft.nbt;

/** An NBT value; type ids as the game's: 3 int, 5 float, 8 string, 9 list, 10 compound. */
public interface Tag extends java.io.Serializable {
    byte getId();

    Tag m_6426_();
}

/** The immutable scalar tags: int, float and string. */
record ValueTag(byte getId, Object value) implements Tag {
    @Override
    public Tag m_6426_() { return this; }
}
