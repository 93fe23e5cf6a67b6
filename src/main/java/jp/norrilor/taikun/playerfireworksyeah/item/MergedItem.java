/*
 * Bundles between two and six item stacks into one item by writing each part, at count one, into a
 * list tag on a new stack, and reads that list back for naming, tooltips and food values. Merging
 * unwraps inputs that are already bundles, so parts never nest and a bundle of bundles holds their
 * combined parts. The client draws these stacks through a custom item renderer.
 */
package jp.norrilor.taikun.playerfireworksyeah.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import jp.norrilor.taikun.playerfireworksyeah.client.MergedItemRenderer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** A bundle of 2-6 items. Its food values are derived from its parts (see {@link StackFood}). */
public class MergedItem extends Item {

    /**
     * Upper bound on parts after unwrapping, checked by both canMerge and merge.
     */
    public static final int MAX_PARTS = 6;

    private static final String TAG_ITEMS = "Items";

    public MergedItem(Properties properties) {
        super(properties);
    }

    /** @return true when the stack is a MergedItem carrying at least one part. */
    public static boolean isMerged(ItemStack stack) {
        // A bundle whose part list is missing or empty counts as not merged, so flatten treats it
        // as one ordinary part.
        return stack.m_41720_() instanceof MergedItem && !parts(stack).isEmpty();
    }

    /** @return the stored parts; empty when the stack has no part list. */
    public static List<ItemStack> parts(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 9 = list tag, 10 = compound tag
        if (tag == null || !tag.m_128425_(TAG_ITEMS, 9)) {
            return List.of();
        }

        ListTag list = tag.m_128437_(TAG_ITEMS, 10);
        List<ItemStack> parts = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ItemStack part = ItemStack.m_41712_(list.m_128728_(i));
            // Entries that read back as empty stacks are dropped, so the returned size can be
            // below the stored list size.
            if (!part.m_41619_()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** @return true when the provided stacks would fit inside one MergedItem. */
    public static boolean canMerge(List<ItemStack> items) {
        // Runs the same unwrapping as merge, so it predicts merge's outcome: a two-part bundle
        // plus one plain item counts as 3 and passes.
        int count = flatten(items).size();
        return count >= 2 && count <= MAX_PARTS;
    }

    /**
     * Packs items into one MergedItem. Already-merged inputs are unwrapped first so merging is
     * lossless even when re-merging.
     *
     * @return the merged stack, or empty when the part count is outside 2-{@link #MAX_PARTS}.
     */
    public static ItemStack merge(List<ItemStack> items) {
        List<ItemStack> parts = flatten(items);
        if (parts.size() < 2 || parts.size() > MAX_PARTS) {
            return ItemStack.f_41583_;
        }

        ListTag list = new ListTag();
        for (ItemStack part : parts) {
            // Each part is saved as its own compound, tags included.
            list.add(part.m_41739_(new CompoundTag()));
        }

        ItemStack merged = new ItemStack(Playerfireworksyeah.MERGED_ITEM.get());
        merged.m_41784_().m_128365_(TAG_ITEMS, list);
        return merged;
    }

    private static List<ItemStack> flatten(List<ItemStack> items) {
        List<ItemStack> parts = new ArrayList<>(items.size());
        for (ItemStack item : items) {
            // Empty slots add nothing toward the two-part minimum.
            if (item.m_41619_()) continue;
            if (isMerged(item)) {
                parts.addAll(parts(item));
            } else {
                // A stack of any size counts as one part of count one, so five bread plus one
                // apple makes two parts.
                parts.add(item.m_255036_(1));
            }
        }
        return parts;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        List<ItemStack> parts = parts(stack);
        if (parts.size() == 2) {
            return Component.m_237110_(m_5524_() + ".pair",
                    parts.get(0).m_41786_(), parts.get(1).m_41786_());
        }
        // Three or more parts show the first part's name and how many others follow, so six parts
        // give the first name and 5.
        if (parts.size() > 2) {
            return Component.m_237110_(m_5524_() + ".many",
                    parts.get(0).m_41786_(), parts.size() - 1);
        }
        // No parts, or a single part, falls back to the item's plain name.
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                                TooltipFlag flag) {
        List<ItemStack> parts = parts(stack);
        if (parts.isEmpty()) return;

        tooltip.add(Component.m_237115_("tooltip.playerfireworksyeah.merged_contents")
                .m_130940_(ChatFormatting.GRAY));
        for (ItemStack part : parts) {
            tooltip.add(Component.m_237113_("  ").m_7220_(part.m_41786_())
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }

        StackFood.Values food = StackFood.values(stack);
        // The food values are null when no part is edible, so an all-inedible bundle gets no food
        // line. Saturation points are shown to one decimal.
        if (food != null) {
            tooltip.add(Component.m_237110_("tooltip.playerfireworksyeah.merged_food",
                    food.nutrition(), String.format(Locale.ROOT, "%.1f",
                            StackFood.saturationPoints(food)))
                    .m_130940_(ChatFormatting.GREEN));
        }
        tooltip.add(Component.m_237115_("tooltip.playerfireworksyeah.merged_split")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Client hook whose returned extension supplies the shared renderer instance for every
        // merged stack.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return MergedItemRenderer.INSTANCE;
            }
        });
    }
}
