// Stand-in (stubs/), not the game.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import standin.Data;

/** A tag read from data/<ns>/tags/<folder>/<path>.json; a tag with no file holds nothing. */
public record TagKey<T>(String folder, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new ConcurrentHashMap<>();

    public boolean contains(ResourceLocation id) {
        return CONTENTS.computeIfAbsent(this, key -> {
            Set<ResourceLocation> values = new HashSet<>();
            JsonObject json = Data.json("data/" + location.getNamespace() + "/tags/" + folder + "/" + location.getPath() + ".json");
            // Entries are taken as plain ids; the game also expands #tag references and optional
            // object entries.
            if (json != null) for (JsonElement value : json.getAsJsonArray("values")) values.add(new ResourceLocation(value.getAsString()));
            return values;
        }).contains(id);
    }
}
