/*
 * Makes any ItemStack that StackFood.isEdible accepts act as food by intercepting five ItemStack
 * methods at their start. Each injection tests the same predicate; when it passes, the vanilla
 * body is skipped through a forced return value, otherwise vanilla runs unchanged. use starts
 * eating, the animation and duration come from here, and finishUsingItem hands the stack to
 * StackFood.finishEating.
 */
package jp.norrilor.taikun.playerfireworksyeah.mixin;

import jp.norrilor.taikun.playerfireworksyeah.item.StackFood;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * StackFood が食べられると判定したスタックを、食べ物として振る舞わせる。
 */
@Mixin(ItemStack.class)
public abstract class ItemStackFoodMixin {

    @Inject(method = "isEdible", at = @At("HEAD"), cancellable = true)
    private void playerfireworksyeah$stackIsEdible(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not an ItemStack at compile
        // time, though at runtime this is the stack.
        if (StackFood.isEdible((ItemStack) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void playerfireworksyeah$stackUseAnimation(CallbackInfoReturnable<UseAnim> cir) {
        if (StackFood.isEdible((ItemStack) (Object) this)) {
            cir.setReturnValue(UseAnim.EAT);
        }
    }

    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void playerfireworksyeah$stackUseDuration(CallbackInfoReturnable<Integer> cir) {
        if (StackFood.isEdible((ItemStack) (Object) this)) {
            // Eating length comes from StackFood.EAT_DURATION_TICKS instead of the item's own
            // value.
            cir.setReturnValue(StackFood.EAT_DURATION_TICKS);
        }
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void playerfireworksyeah$stackUse(Level level, Player player, InteractionHand hand,
                                              CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack self = (ItemStack) (Object) this;
        if (!StackFood.isEdible(self)) return;
        // When m_36391_(false) passes, use of the hand starts and m_19096_ wraps the stack;
        // otherwise m_19100_ wraps it and use never starts, so the player cannot begin eating.
        if (player.m_36391_(false)) {
            player.m_6672_(hand);
            cir.setReturnValue(InteractionResultHolder.m_19096_(self));
        } else {
            cir.setReturnValue(InteractionResultHolder.m_19100_(self));
        }
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void playerfireworksyeah$stackFinish(Level level, LivingEntity entity,
                                                 CallbackInfoReturnable<ItemStack> cir) {
        ItemStack self = (ItemStack) (Object) this;
        if (StackFood.isEdible(self)) {
            // The stack from StackFood.finishEating replaces whatever vanilla would have returned.
            cir.setReturnValue(StackFood.finishEating(self, level, entity));
        }
    }
}
