// Stand-in (stubs/), not the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    public final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public void m_128405_(String key, int value) { tags.put(key, new ValueTag((byte) 3, value)); }

    public void m_128350_(String key, float value) { tags.put(key, new ValueTag((byte) 5, value)); }

    public void putString(String key, String value) { tags.put(key, new ValueTag((byte) 8, value)); }

    public Tag m_128423_(String key) { return tags.get(key); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /**
     * Type 99 matches nothing here, while the game takes it as any numeric tag.
     */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    private Object value(String key, int type) {
        return tags.get(key) instanceof ValueTag v && v.getId() == type ? v.value() : null;
    }

    /**
     * Only an int tag counts here, while the game also converts other numeric tags where this
     * gives 0.
     */
    public int m_128451_(String key) { return value(key, 3) instanceof Integer i ? i : 0; }

    public float m_128457_(String key) { return value(key, 5) instanceof Float f ? f : 0f; }

    public String m_128461_(String key) { return value(key, 8) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)
                ? list : new ListTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
