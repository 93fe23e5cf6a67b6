// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty f_61448_ = new BooleanProperty("powered");

    private BlockStateProperties() {}
}
