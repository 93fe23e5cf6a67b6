/*
 * Right-clicks go through chooseAction, which picks one Action from sneaking, the held stack and
 * the pedestal contents. The chosen action is applied on the server to the
 * StackingPedestalBlockEntity created for this block, and that entity owns the item list. Merging
 * and splitting go through MergedItem. A merge started by a player whose parts begin and end with
 * bread awards the sandwich advancement. The neighbor callback merges when POWERED changes from
 * false to true, and removal drops each stored stack.
 */
package jp.norrilor.taikun.playerfireworksyeah.block;

import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.ModAdvancements;
import jp.norrilor.taikun.playerfireworksyeah.item.MergedItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Stacking pedestal: clicking with an item pushes one of it onto the stack, up
 * to six. Sneak-clicking with an empty hand takes the top item back; an
 * empty-hand click merges the stack into a single merged item or splits a lone
 * merged item apart, and a redstone rising edge merges whatever is stacked.
 */
public class StackingPedestalBlock extends Block implements EntityBlock {

    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    /**
     * Three boxes stacked on each other: a base 12 wide and 3 high, a column 6 wide from 3 to 11,
     * and a cap 10 wide from 11 to 14.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(2, 0, 2, 14, 3, 14),
            Block.m_49796_(5, 3, 5, 11, 11, 11),
            Block.m_49796_(3, 11, 3, 13, 14, 13));

    /**
     * NONE makes the click pass to other handlers; each other value has its own case in the
     * switch.
     */
    private enum Action { NONE, PLACE, TAKE, MERGE, SPLIT }

    public StackingPedestalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StackingPedestalBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Passes when the block entity at pos is missing or of another type, so the code below can
        // use pedestal freely.
        if (!(level.m_7702_(pos) instanceof StackingPedestalBlockEntity pedestal)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        // The game asks an empty off hand only after the main hand's item was refused, so it
        // passes rather than taking the empty-hand actions for a hand that was not empty.
        if (hand == InteractionHand.OFF_HAND && held.m_41619_()) return InteractionResult.PASS;
        // The action is chosen on both sides so they agree on pass versus handled. When f_46443_
        // is set, the method returns SUCCESS before anything touches the pedestal.
        Action action = chooseAction(pedestal, player, held);
        if (action == Action.NONE) return InteractionResult.PASS;
        if (level.f_46443_) return InteractionResult.SUCCESS;

        switch (action) {
            case PLACE -> {
                ItemStack placed = held.m_255036_(1);
                // The held count drops by one unless the player's f_35937_ flag is set. In that
                // case the hand keeps its count while one item still lands on the pedestal.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                pedestal.push(placed);
                playSound(level, pos, SoundEvents.f_12013_, 1f);
            }
            case TAKE -> {
                ItemStack taken = pedestal.pop();
                // If the inventory does not accept the popped item, it is handed to m_36176_
                // instead, so a full inventory does not discard it.
                if (!player.m_150109_().m_36054_(taken)) player.m_36176_(taken, false);
                playSound(level, pos, SoundEvents.f_12016_, 1f);
            }
            case MERGE -> merge(level, pos, pedestal, player);
            case SPLIT -> split(level, pos, pedestal);
            default -> { }
        }
        // CONSUME is returned for every handled action, even when merge or split returns early
        // without changing anything.
        return InteractionResult.CONSUME;
    }

    /**
     * Example: not sneaking, empty hand, pedestal holding bread, cheese, bread. If canMerge
     * accepts the pile, the result is MERGE; if it refuses, the result is TAKE, so repeated clicks
     * drain the pile top first. With six items and a non-empty hand the result is NONE.
     */
    private static Action chooseAction(StackingPedestalBlockEntity pedestal, Player player, ItemStack held) {
        if (player.m_36341_()) {
            // While sneaking, only an empty hand can take the top item back.
            return held.m_41619_() && !pedestal.isEmpty() ? Action.TAKE : Action.NONE;
        }
        if (!held.m_41619_()) {
            return pedestal.hasRoom() ? Action.PLACE : Action.NONE;
        }
        if (pedestal.isEmpty()) return Action.NONE;
        if (pedestal.size() == 1) {
            // A lone merged item splits apart, anything else is taken back.
            return MergedItem.isMerged(pedestal.top()) ? Action.SPLIT : Action.TAKE;
        }
        // Fuse whatever stacked up, or drain the stack one item at a time.
        return MergedItem.canMerge(pedestal.getItems()) ? Action.MERGE : Action.TAKE;
    }

    /**
     * An empty result from MergedItem.merge leaves the pile untouched; otherwise the whole list
     * becomes the single merged item. player is null on the signal path, so the instanceof check
     * skips the advancement there.
     */
    private static void merge(Level level, BlockPos pos, StackingPedestalBlockEntity pedestal, Player player) {
        ItemStack merged = MergedItem.merge(pedestal.getItems());
        if (merged.m_41619_()) return;
        pedestal.replaceAll(List.of(merged));
        playSound(level, pos, SoundEvents.f_276532_, 1.2f);
        spawnPuff(level, pos, 24);
        if (player instanceof ServerPlayer sp
                && isSandwich(MergedItem.parts(merged))) {
            ModAdvancements.award(sp, ModAdvancements.SANDWICH);
        }
    }

    private static boolean isSandwich(List<ItemStack> parts) {
        // A sandwich needs at least two parts, with bread at both the bottom and the top of the
        // stack.
        return parts.size() >= 2
                && parts.get(0).m_150930_(Items.f_42406_)
                && parts.get(parts.size() - 1).m_150930_(Items.f_42406_);
    }

    /**
     * chooseAction picks SPLIT only when the merged item is the sole item, so replaceAll discards
     * nothing else. An empty parts list leaves the merged item in place.
     */
    private static void split(Level level, BlockPos pos, StackingPedestalBlockEntity pedestal) {
        List<ItemStack> parts = MergedItem.parts(pedestal.top());
        if (parts.isEmpty()) return;
        pedestal.replaceAll(parts);
        playSound(level, pos, SoundEvents.f_144243_, 0.8f);
        spawnPuff(level, pos, 12);
    }

    private static void playSound(Level level, BlockPos pos, SoundEvent sound, float pitch) {
        level.m_5594_(null, pos, sound, SoundSource.BLOCKS, 0.7f, pitch);
    }

    /**
     * Particles go out only through a ServerLevel and are centred 1.1 above the block's base with
     * a spread of 0.22 per axis. merge passes 24 and split passes 12.
     */
    private static void spawnPuff(Level level, BlockPos pos, int count) {
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123810_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
                    count, 0.22, 0.22, 0.22, 0.02);
        }
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (level.f_46443_) return;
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
        if (signal == state.m_61143_(POWERED)) return;
        level.m_7731_(pos, state.m_61124_(POWERED, signal), 2);
        // A rising edge only merges, and only when canMerge accepts the pile. Unlike a click, it
        // never takes or splits, and passing null means no advancement.
        if (signal && level.m_7702_(pos) instanceof StackingPedestalBlockEntity pedestal
                && MergedItem.canMerge(pedestal.getItems())) {
            merge(level, pos, pedestal, null);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The drop runs before super so the block entity at pos can still be read. The outer check
        // skips the drop when state matches newState's block, as when only POWERED changes.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.f_46443_
                    && level.m_7702_(pos) instanceof StackingPedestalBlockEntity pedestal) {
                for (ItemStack stack : pedestal.getItems()) {
                    m_49840_(level, pos, stack);
                }
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
