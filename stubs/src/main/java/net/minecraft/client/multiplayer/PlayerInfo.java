// Stand-in (stubs/), not the game.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/** A tab-list entry: the player's skin from its profile, else the default skin for its id. */
public record PlayerInfo(GameProfile profile) {
    public ResourceLocation m_105337_() { return Minecraft.m_91087_().m_91109_().m_240306_(profile); }

    public String m_105336_() {
        MinecraftProfileTexture skin = Minecraft.m_91087_().m_91109_().m_118815_(profile).get(MinecraftProfileTexture.Type.SKIN);
        if (skin == null) return DefaultPlayerSkin.m_118629_(profile.getId());
        return "slim".equals(skin.getMetadata("model")) ? "slim" : "default";
    }
}
