package jp.norrilor.taikun.playerfireworksyeah.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Marks a food item as seasoned with an Amazing Seasoning, and stores the flat food values the dish
 * is worth directly on the stack.
 */
public final class SeasonedFood {

    /** Compound tag present on every seasoned food stack. */
    public static final String TAG_SEASONED = "playerfireworksyeah:seasoned";

    private static final String TAG_NUTRITION = "Nutrition";
    private static final String TAG_SATURATION = "SaturationModifier";

    /** Food values written onto every seasoned stack. */
    public static final int DEFAULT_NUTRITION = 8;
    public static final float DEFAULT_SATURATION_MODIFIER = 0.4f;

    private SeasonedFood() {}

    public static boolean isSeasoned(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 10 = compound tag
        return tag != null && tag.m_128425_(TAG_SEASONED, 10);
    }

    /** Marks the stack with the default seasoned-food values, overwriting any prior marker. */
    public static void season(ItemStack stack) {
        CompoundTag seasoned = new CompoundTag();
        seasoned.m_128405_(TAG_NUTRITION, DEFAULT_NUTRITION);
        seasoned.m_128350_(TAG_SATURATION, DEFAULT_SATURATION_MODIFIER);
        // Any earlier marker is replaced, not merged.
        stack.m_41784_().m_128365_(TAG_SEASONED, seasoned);
    }

    /** @return the stored values, or null for an unseasoned stack. */
    @Nullable
    public static StackFood.Values values(ItemStack stack) {
        CompoundTag seasoned = stack.m_41737_(TAG_SEASONED);
        if (seasoned == null) return null;
        // A marker missing a key reads that value as 0.
        return new StackFood.Values(seasoned.m_128451_(TAG_NUTRITION),
                seasoned.m_128457_(TAG_SATURATION));
    }
}
