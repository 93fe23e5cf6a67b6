// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    private GameProfile owner;

    /**
     * Type is null, unlike the game.
     */
    public SkullBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }

    public GameProfile m_59779_() { return owner; }

    public void setOwner(GameProfile owner) { this.owner = owner; }

    /** No profile server here: calls back at once with the profile as given. */
    public static void m_155738_(GameProfile profile, Consumer<GameProfile> callback) { callback.accept(profile); }
}
