// Stand-in (stubs/), not the game.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

/** The two default skins, shipped as placeholders in the stand-in's resources. */
public final class DefaultPlayerSkin {
    private static final ResourceLocation WIDE = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final ResourceLocation SLIM = new ResourceLocation("textures/entity/player/slim/alex.png");

    private DefaultPlayerSkin() {}

    public static ResourceLocation m_118626_() { return WIDE; }

    public static ResourceLocation m_118627_(UUID id) { return isSlim(id) ? SLIM : WIDE; }

    public static String m_118629_(UUID id) { return isSlim(id) ? "slim" : "default"; }

    private static boolean isSlim(UUID id) { return (id.hashCode() & 1) == 1; }
}
