// Stand-in (stubs/), not the game.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor f_283816_ = new MapColor(28);
    public static final MapColor f_283947_ = new MapColor(11);
}
