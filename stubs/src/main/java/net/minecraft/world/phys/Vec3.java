// Stand-in (stubs/), not the game.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_, y, f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.y = y;
        this.f_82481_ = z;
    }
}
