// Stand-in (stubs/), not the game.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** Rising head trail. */
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(false);
    /** Burst. */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(true);
    /** Pedestal puff. */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);

    private ParticleTypes() {}
}
