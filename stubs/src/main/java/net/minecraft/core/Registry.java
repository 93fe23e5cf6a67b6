// Stand-in (stubs/), not the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A data-pack registry whose entries are read on demand by the given loader (null when absent). */
public class Registry<T> {
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, Holder<T>> holders = new HashMap<>();

    public Registry(Function<ResourceLocation, T> loader) { this.loader = loader; }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        return holders.computeIfAbsent(key.location(), id -> {
            T value = loader.apply(id);
            if (value == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + id);
            return new Holder<>(key, value);
        });
    }
}
