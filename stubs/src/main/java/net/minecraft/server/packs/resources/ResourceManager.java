// Stand-in (stubs/), not the game.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import standin.Data;

/** Client resources: assets/<ns>/<path> on the classpath. */
public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        return Data.exists(path) ? Optional.of(new Resource(path)) : Optional.empty();
    }
}
