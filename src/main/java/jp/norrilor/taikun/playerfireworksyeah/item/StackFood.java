package jp.norrilor.taikun.playerfireworksyeah.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Shared edibility and eating logic for stacks whose food values live on the stack: a
 * {@link SeasonedFood seasoned} item, or a {@link MergedItem} (which combines the values of its
 * parts).
 */
public final class StackFood {

    /** Eating time in ticks. */
    public static final int EAT_DURATION_TICKS = 32;

    /** Flat food values for display and eating. */
    public record Values(int nutrition, float saturationModifier) {}

    private StackFood() {}

    /** @return true when the stack carries food values and can be consumed. */
    public static boolean isEdible(ItemStack stack) {
        return values(stack) != null;
    }

    /** @return the stack's food values, or null when it has none. */
    @Nullable
    public static Values values(ItemStack stack) {
        Values seasoned = SeasonedFood.values(stack);
        // A seasoned marker takes priority, so a seasoned MergedItem uses the flat values instead
        // of summing its parts.
        if (seasoned != null) return seasoned;

        if (stack.m_41720_() instanceof MergedItem) {
            return sum(MergedItem.parts(stack));
        }
        return null;
    }

    /**
     * Sums the nutrition and the saturation points of the edible parts, and converts the summed
     * saturation points back into a modifier.
     *
     * @return null when no part is edible.
     */
    @Nullable
    private static Values sum(List<ItemStack> parts) {
        int nutrition = 0;
        float points = 0;
        for (ItemStack part : parts) {
            Values value = partValues(part);
            if (value == null) continue;
            nutrition += value.nutrition();
            points += saturationPoints(value);
        }
        // If no part is edible, or all parts have zero nutrition, the bundle is not food.
        if (nutrition <= 0) return null;
        // Saturation points are summed and then converted back to a modifier. For example, parts
        // of (5, 0.6) and (8, 0.8) give 6 + 12.8 = 18.8 points and 13 nutrition, so the modifier
        // is 18.8 / 26 ≈ 0.723.
        return new Values(nutrition, points / (2.0f * nutrition));
    }

    /** Reads a single part's values, covering the seasoned marker and plain vanilla foods. */
    @Nullable
    private static Values partValues(ItemStack part) {
        Values seasoned = SeasonedFood.values(part);
        if (seasoned != null) return seasoned;

        FoodProperties food = part.getFoodProperties(null);
        return food == null ? null : new Values(food.m_38744_(), food.m_38745_());
    }

    /** Saturation points a value set restores. */
    public static float saturationPoints(Values values) {
        // For example, nutrition 8 with modifier 0.4 gives 8 * 0.4 * 2 = 6.4 points.
        return values.nutrition() * values.saturationModifier() * 2.0f;
    }

    /** Applies nutrition and saturation to a player and consumes one item unless in creative, like vanilla food. */
    public static ItemStack finishEating(ItemStack stack, Level level, LivingEntity entity) {
        Values values = values(stack);
        if (values != null && entity instanceof Player player) {
            // Only players are fed and get stats. The sound and game event below fire for any
            // entity.
            player.m_36324_().m_38707_(values.nutrition(), values.saturationModifier());
            player.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            }
        }

        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                entity.m_7866_(stack), SoundSource.NEUTRAL,
                1.0f, 1.0f + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.4f);
        level.m_220400_(entity, GameEvent.f_157806_, entity.m_20182_());

        // Creative-mode players keep the item. Every other entity uses one up.
        if (!(entity instanceof Player player) || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return stack;
    }
}
