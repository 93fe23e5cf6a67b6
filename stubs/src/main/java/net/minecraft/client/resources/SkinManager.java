// Stand-in (stubs/), not the game.
package net.minecraft.client.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

/** Reads a profile's "textures" property; there is no skin server, so nothing is downloaded. */
public class SkinManager {
    public ResourceLocation m_240306_(GameProfile profile) {
        MinecraftProfileTexture skin = m_118815_(profile).get(MinecraftProfileTexture.Type.SKIN);
        if (skin != null) return m_118825_(skin, MinecraftProfileTexture.Type.SKIN);
        UUID id = profile.getId() != null ? profile.getId()
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8));
        return DefaultPlayerSkin.m_118627_(id);
    }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> textures = new EnumMap<>(MinecraftProfileTexture.Type.class);
        List<Property> properties = profile.getProperties().get("textures");
        if (properties == null || properties.isEmpty()) return textures;
        try {
            String decoded = new String(Base64.getDecoder().decode(properties.get(0).value()), StandardCharsets.UTF_8);
            JsonObject all = JsonParser.parseString(decoded).getAsJsonObject().getAsJsonObject("textures");
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                JsonObject texture = entry.getValue().getAsJsonObject();
                Map<String, String> metadata = new HashMap<>();
                if (texture.has("metadata")) {
                    texture.getAsJsonObject("metadata").entrySet().forEach(m -> metadata.put(m.getKey(), m.getValue().getAsString()));
                }
                textures.put(MinecraftProfileTexture.Type.valueOf(entry.getKey()),
                        new MinecraftProfileTexture(texture.get("url").getAsString(), metadata));
            }
        } catch (RuntimeException e) {
            textures.clear();
        }
        return textures;
    }

    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        // Ignores the type and downloads nothing, while the game also fetches the texture and
        // registers it with the texture manager.
        return new ResourceLocation("skins/" + texture.getHash());
    }
}
