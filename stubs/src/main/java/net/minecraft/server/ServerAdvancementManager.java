// Stand-in (stubs/), not the game.
package net.minecraft.server;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import standin.Data;

/** Advancements read from data/<ns>/advancements/<path>.json. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> loaded = new HashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        // Reads on first lookup and keeps just criterion names, unlike the game.
        return loaded.computeIfAbsent(id, key -> {
            JsonObject json = Data.json("data/" + id.getNamespace() + "/advancements/" + id.getPath() + ".json");
            return Optional.ofNullable(json)
                    .map(j -> new Advancement(id, List.copyOf(j.getAsJsonObject("criteria").keySet())));
        }).orElse(null);
    }
}
