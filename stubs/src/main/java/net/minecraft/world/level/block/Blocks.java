// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the host needs: air and the player head. */
public final class Blocks {
    /**
     * A plain full-cube block here, unlike the game's air, which has an empty shape.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block PLAYER_HEAD = register("player_head", new SkullBlock());

    private Blocks() {}

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }

    private static final class SkullBlock extends Block implements EntityBlock {
        SkullBlock() { super(BlockBehaviour.Properties.m_284310_()); }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SkullBlockEntity(pos, state); }
    }
}
