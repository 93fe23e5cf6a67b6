// Stand-in (stubs/), not the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double xd, yd, zd;
    protected int f_107224_;
    protected int f_107225_;
    protected final RandomSource f_107223_ = RandomSource.create();
    protected float f_107226_;
    protected boolean f_107219_ = true;
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        // The speeds are kept exactly as given, while the game's constructor adds random spread to
        // them and rescales them.
        this.f_107225_ = (int) (4 / (f_107223_.m_188501_() * 0.9 + 0.1));
        m_107264_(x, y, z);
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
    }

    public void m_107274_() { removed = true; }

    public boolean isAlive() { return !removed; }

    public Vec3 position() { return new Vec3(f_107212_, f_107213_, f_107214_); }

    public float[] colour() { return new float[] {f_107227_, f_107228_, f_107229_, f_107230_}; }

    public int lifetime() { return f_107225_; }

    /** Moves by its speed, pulled down by gravity, until its lifetime is over. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        yd -= 0.04 * f_107226_;
        m_107264_(f_107212_ + xd, f_107213_ + yd, f_107214_ + zd);
    }

    public int m_6355_(float partialTick) { return 0; }

    public abstract ParticleRenderType m_7556_();
}
