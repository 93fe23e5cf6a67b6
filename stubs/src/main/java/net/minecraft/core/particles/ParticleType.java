// Stand-in (stubs/), not the game.
package net.minecraft.core.particles;

public abstract class ParticleType<T> {
    protected ParticleType(boolean overrideLimiter) {}
}
