// Stand-in (stubs/), not the game.
package net.minecraftforge.client.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Data;

public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) { this.engine = engine; }

    /** Builds the sprite set from assets/<ns>/particles/<path>.json, which the game requires. */
    public <T> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        // Reads the file at registration, whereas the game reads particle descriptions during a
        // resource reload.
        JsonObject json = Data.json("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        if (json == null) throw new IllegalStateException("Missing particle definition for " + id);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement texture : json.getAsJsonArray("textures")) sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString())));
        // A lifetime of 0 counts as 1 here, where the game divides by the lifetime as given.
        SpriteSet set = (age, lifetime) -> sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
        engine.providers.put(type, registration.create(set));
    }
}
