// Stand-in (stubs/), not the game.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleType;

/** Keeps the particles added and ticks them when told; draws nothing. */
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    /**
     * Added at once here; the game queues new particles until its next tick.
     */
    public void m_107344_(Particle particle) { particles.add(particle); }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.m_5989_();
        particles.removeIf(particle -> !particle.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
