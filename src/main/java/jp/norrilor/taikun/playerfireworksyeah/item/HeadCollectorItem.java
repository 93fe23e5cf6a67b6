package jp.norrilor.taikun.playerfireworksyeah.item;

import jp.norrilor.taikun.playerfireworksyeah.ModTags;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Main-hand tool that turns a mob head held in the off hand into a player head.
 *
 * <p>Usage: hold the collector in the main hand and a mob head in the off hand, then either
 * sneak and right-click to carve your own head, or right-click another player to carve theirs.
 *
 * <p>The resulting head is a vanilla player-head stack ({@code minecraft:player_head}) carrying
 * the owner's profile under {@code SkullOwner}.
 *
 * <p>The mob head is consumed and one player head is granted for every invocation.
 */
public class HeadCollectorItem extends Item {

    public HeadCollectorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        // Use from the off hand passes, because the off hand is reserved for the mob head.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        // Sneaking carves the user's own head; otherwise only another player can be carved.
        Player owner = player.m_6144_() ? player
                : target instanceof Player hitPlayer ? hitPlayer : null;
        if (owner == null) return InteractionResult.PASS;

        return carve(player, owner);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a sneaking main-hand use carves the user's own head. Anything else passes the stack
        // through unchanged.
        if (hand != InteractionHand.MAIN_HAND || !player.m_6144_()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        return new InteractionResultHolder<>(carve(player, player), stack);
    }

    private static InteractionResult carve(Player player, Player owner) {
        ItemStack material = player.m_21206_();
        // The off-hand stack must be in the MOB_HEADS tag, or nothing happens.
        if (!material.m_204117_(ModTags.MOB_HEADS)) {
            return InteractionResult.PASS;
        }

        Level level = player.m_9236_();
        // The client reports success without changing anything. The head is created and the
        // material consumed only on the server side.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        // Write the owner's profile as SkullOwner, like a vanilla player-head drop.
        ItemStack head = new ItemStack(Items.f_42680_);
        head.m_41784_().m_128365_("SkullOwner", NbtUtils.m_129230_(
                new CompoundTag(), owner.m_36316_()));

        // The material is consumed before the head is handed over. If the head cannot be added to
        // the inventory, it is dropped instead, so it is never lost.
        material.m_41774_(1);
        if (!player.m_36356_(head)) {
            player.m_36176_(head, false);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                SoundSource.PLAYERS, 1.0f, 1.2f);
        return InteractionResult.CONSUME;
    }
}
