// Stand-in (stubs/), not the game.
package net.minecraft.core;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import standin.Data;

/** The data-pack registries: damage types come from data/<ns>/damage_type/<path>.json. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        registries.put(Registries.f_268580_, new Registry<>(id -> {
            JsonObject json = Data.json("data/" + id.getNamespace() + "/damage_type/" + id.getPath() + ".json");
            // Reads only message_id, exhaustion and scaling, leaving out the damage type's
            // optional effects and death message type.
            return json == null ? null : new DamageType(json.get("message_id").getAsString(),
                    json.get("exhaustion").getAsFloat(), json.get("scaling").getAsString());
        }));
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
