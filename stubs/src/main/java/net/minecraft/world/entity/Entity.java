// Stand-in (stubs/), not the game.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Position, motion and flags that whoever drives the host sets; no physics. */
public abstract class Entity {
    private static int nextId;

    private int id = ++nextId;
    private final UUID uuid;
    protected Level level;
    private double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);
    public float width = 0.6f, height = 1.8f;
    public float f_19789_;
    public boolean f_19864_;
    public boolean onGround, inWater, passenger, removed, spectator, shiftKeyDown;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }

    public int m_19879_() { return id; }

    public void setId(int id) { this.id = id; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vec3 m_20184_() { return motion; }

    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public float m_20206_() { return height; }

    public boolean m_20096_() { return onGround; }

    public boolean m_20069_() { return inWater; }

    public boolean m_20159_() { return passenger; }

    public boolean m_213877_() { return removed; }

    public boolean m_5833_() { return spectator; }

    public boolean m_6144_() { return shiftKeyDown; }

    public Level m_9236_() { return level; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
}
