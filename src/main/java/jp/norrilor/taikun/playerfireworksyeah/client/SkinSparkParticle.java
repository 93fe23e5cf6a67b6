package jp.norrilor.taikun.playerfireworksyeah.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

/**
 * One skin-colored spark of a player-launched skin firework burst.
 *
 * Each particle eases out from the burst origin to its target offset, then sinks
 * and drifts sideways, twinkles, and fades out over the end of a randomized lifetime.
 */
public class SkinSparkParticle extends TextureSheetParticle {

    /** Base ticks taken to reach the target offset. */
    private static final int EXPAND_TICKS = 12;
    /** Fraction of the lifetime before the sprite animation starts. */
    private static final float HOLD_FRACTION = 0.5f;

    private final SpriteSet sprites;
    /** Age at which the sprite animation starts; before this the first sprite is held. */
    private final int holdTicks;
    /** Randomized ticks taken to reach the target offset. */
    private final int expandTicks;

    private final double originX;
    private final double originY;
    private final double originZ;
    /** World-space offsets from the burst origin reached at the end of the expansion. */
    private final double targetX;
    private final double targetY;
    private final double targetZ;
    /** Per-particle sideways drift (blocks/tick), ± 0.01. */
    private final double driftX;
    private final double driftZ;

    private final float twinklePhase;

    public SkinSparkParticle(ClientLevel level, double x, double y, double z,
                             double targetX, double targetY, double targetZ,
                             float r, float g, float b, float size, SpriteSet sprites) {
        // The speeds are zero because tick sets the position directly each step.
        super(level, x, y, z, 0.0, 0.0, 0.0);
        this.sprites = sprites;
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;

        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0f;

        this.f_107663_ = size;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        // Lifetime of 55-74 ticks.
        this.f_107225_ = 55 + this.f_107223_.m_188503_(20);

        // Small sideways drift once the spark has reached its target.
        this.driftX = (this.f_107223_.m_188500_() - 0.5) * 0.02;
        this.driftZ = (this.f_107223_.m_188500_() - 0.5) * 0.02;

        this.twinklePhase = this.f_107223_.m_188501_() * (float) (Math.PI * 2);
        // Reach the target after 12-18 ticks.
        this.expandTicks = EXPAND_TICKS + this.f_107223_.m_188503_(7);
        // Example: a lifetime of 60 gives holdTicks 30, so the sprite animation runs over the last
        // 30 ticks.
        this.holdTicks = (int) (this.f_107225_ * HOLD_FRACTION);

        // This must come after holdTicks and the lifetime are set, because updateSprite reads
        // both.
        this.updateSprite();
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The check uses the counter before it grows. With a limit of 60, the motion code runs 60
        // times, with counter values 1 to 60, before removal.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Cubic ease-out from the origin to the target offset; afterwards the spark
        // sags quadratically and drifts sideways.
        float arc = Math.min(1.0f, this.f_107224_ / (float) this.expandTicks);
        // Example: with expandTicks 12, at tick 6 arc is 0.5 and ease is 0.875, so 87.5% of the
        // offset is covered halfway through the expansion.
        double ease = 1.0 - Math.pow(1.0 - arc, 3.0);
        int fallTicks = Math.max(0, this.f_107224_ - this.expandTicks);
        // Example: 10 ticks after the expansion ends, the spark has sunk 0.0016 × 100 = 0.16
        // blocks.
        double gravityOffset = 0.0016 * fallTicks * fallTicks;
        this.m_107264_(this.originX + this.targetX * ease + this.driftX * fallTicks,
                this.originY + this.targetY * ease - gravityOffset,
                this.originZ + this.targetZ * ease + this.driftZ * fallTicks);

        this.updateSprite();

        // Full brightness until 55% of the lifetime, then fade to invisible over the
        // remaining 45%, with a little twinkle all along.
        float life = this.f_107224_ / (float) this.f_107225_;
        // Example: at life 0.775, fade is 0.5; it reaches 0 at life 1.0.
        float fade = life > 0.55f ? 1.0f - (life - 0.55f) / 0.45f : 1.0f;
        float twinkle = 0.72f + 0.28f * Mth.m_14031_(this.f_107224_ * 0.6f + this.twinklePhase);
        this.f_107230_ = Math.max(0.0f, fade * twinkle);
    }

    private void updateSprite() {
        int span = this.f_107225_ - this.holdTicks;
        if (span <= 0) {
            this.m_108337_(this.sprites.m_5819_(0, 1));
            return;
        }
        // Hold the first sprite, then walk the sprite set over the rest of the lifetime.
        this.m_108337_(this.sprites.m_5819_(Math.min(span, Math.max(0, this.f_107224_ - this.holdTicks)), span));
    }

    @Override
    public int m_6355_(float partialTick) {
        // Always full bright.
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
