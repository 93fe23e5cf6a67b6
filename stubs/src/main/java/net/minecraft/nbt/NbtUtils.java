// Stand-in (stubs/), not the game.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.putString("Name", profile.getName());
        // Writes the id as a string, while the game stores it as an int array tag.
        if (profile.getId() != null) tag.putString("Id", profile.getId().toString());
        if (!profile.getProperties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            profile.getProperties().forEach((name, values) -> {
                ListTag list = new ListTag();
                for (Property property : values) {
                    CompoundTag entry = new CompoundTag();
                    entry.putString("Value", property.value());
                    if (property.signature() != null) entry.putString("Signature", property.signature());
                    list.add(entry);
                }
                properties.m_128365_(name, list);
            });
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** @return the profile, or null when the tag names neither a name nor an id. */
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", 8) ? tag.m_128461_("Name") : null;
        // An id that is not a UUID string throws here, outside the try, while the game returns
        // null for any failure.
        UUID id = tag.m_128425_("Id", 8) ? UUID.fromString(tag.m_128461_("Id")) : null;
        try {
            GameProfile profile = new GameProfile(id, name);
            CompoundTag properties = tag.m_128469_("Properties");
            for (String key : properties.tags.keySet()) {
                ListTag list = properties.m_128437_(key, 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag entry = list.m_128728_(i);
                    profile.getProperties().computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(new Property(key,
                            entry.m_128461_("Value"), entry.m_128425_("Signature", 8) ? entry.m_128461_("Signature") : null));
                }
            }
            return profile;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
