/*
 * Launches whatever sits on top of the block when its signal turns on. An owned head placed above
 * goes to LaunchManager.launchHead; otherwise each ServerPlayer standing on the top face goes to
 * LaunchManager.launch. The POWERED property stores the last signal seen, and both callbacks
 * compare the current reading against it. Only the neighbor callback calls fire, and only when the
 * signal changes from false to true. A sound plays when something was launched.
 */
package jp.norrilor.taikun.playerfireworksyeah.block;

import com.mojang.authlib.GameProfile;

import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.launch.LaunchManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class FireworkLauncherBlock extends Block {

    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public FireworkLauncherBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Returns early when level.f_46443_ is set, so only the other side of the game writes
        // POWERED.
        if (level.f_46443_) return;
        // This callback only brings POWERED in line with the signal and never calls fire. A signal
        // that is already present here must drop and rise again before anything launches.
        boolean signal = level.m_276867_(pos);
        if (signal != state.m_61143_(POWERED)) {
            level.m_7731_(pos, state.m_61124_(POWERED, signal), 2);
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                        BlockPos neighborPos, boolean movedByPiston) {
        if (level.f_46443_) return;
        boolean signal = level.m_276867_(pos);
        // An unchanged reading is not an edge, so repeated neighbor updates while the signal stays
        // on or stays off do nothing.
        if (signal == state.m_61143_(POWERED)) return;
        level.m_7731_(pos, state.m_61124_(POWERED, signal), 2);
        // POWERED is written before firing, so a second update with the same reading returns at
        // the comparison above instead of launching again.
        if (signal) fire(level, pos);
    }

    private void fire(Level level, BlockPos pos) {
        // an owned head placed on top of the launcher is launched instead of a player
        if (level instanceof ServerLevel serverLevel
                && level.m_7702_(pos.m_7494_()) instanceof SkullBlockEntity skull) {
            GameProfile owner = skull.m_59779_();
            if (owner != null) {
                LaunchManager.launchHead(serverLevel, pos, owner);
                level.m_5594_(null, pos, SoundEvents.f_11932_, SoundSource.BLOCKS, 2f, 1f);
                return;
            }
        }
        // otherwise launch the players standing on top of the block
        double top = pos.m_123342_() + 1.0;
        // The box reaches 0.3 past each side so players overhanging the edge are found. For a
        // block at x=10, y=64 it spans x 9.7 to 11.3 and y 64.8 to 66.0.
        AABB box = new AABB(pos.m_123341_() - 0.3, top - 0.2, pos.m_123343_() - 0.3,
                pos.m_123341_() + 1.3, top + 1.0, pos.m_123343_() + 1.3);
        List<Player> standing = level.m_6443_(Player.class, box, p -> {
            if (p.m_5833_()) return false;
            // Feet height narrows the match further. With top=65, only feet between 64.8 and 65.35
            // count, so a player well above the block is skipped.
            double feet = p.m_20191_().f_82289_;
            return feet >= top - 0.2 && feet <= top + 0.35;
        });
        // The flag makes the sound play once per firing rather than once per player, and not at
        // all when no ServerPlayer matched.
        boolean launched = false;
        for (Player p : standing) {
            if (p instanceof ServerPlayer sp) {
                LaunchManager.launch(sp);
                launched = true;
            }
        }
        if (launched) {
            level.m_5594_(null, pos, SoundEvents.f_11932_, SoundSource.BLOCKS, 2f, 1f);
        }
    }
}
