// Stand-in (stubs/), not the game.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Textures uploaded by location; nothing is uploaded without GL, so lookups find what was registered. */
public class TextureManager {
    public final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /**
     * An unregistered location gives null here; the game loads and registers it.
     */
    public AbstractTexture m_118506_(ResourceLocation location) { return textures.get(location); }
}
