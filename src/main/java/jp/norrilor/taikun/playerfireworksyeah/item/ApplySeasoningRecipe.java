/*
 * Crafting rule that takes a grid holding one seasoning item and one unseasoned other item and
 * outputs a one-count copy of that item with the seasoned marker written on it. Matching and
 * assembling both run the same grid scan, so they always agree on which stack is the target.
 */
package jp.norrilor.taikun.playerfireworksyeah.item;

import jp.norrilor.taikun.playerfireworksyeah.ModRecipes;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * An unseasoned item placed in a crafting grid with one Amazing Seasoning yields a single copy
 * with the {@link SeasonedFood} marker added. Already-seasoned items are not accepted.
 */
public class ApplySeasoningRecipe extends CustomRecipe {

    public ApplySeasoningRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        return findTarget(container) != null;
    }

    /**
     * Scans the grid again rather than reusing the match result, so an unmatched grid yields the
     * empty stack.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess access) {
        ItemStack target = findTarget(container);
        if (target == null) return ItemStack.f_41583_;
        // The copy keeps the target's existing tags, and only the count drops to one, whatever the
        // slot held.
        ItemStack result = target.m_255036_(1);
        SeasonedFood.season(result);
        return result;
    }

    /** @return the unseasoned target when the grid holds exactly one seasoning and one other item, else null. */
    private static ItemStack findTarget(CraftingContainer container) {
        ItemStack target = ItemStack.f_41583_;
        boolean seasoning = false;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            if (stack.m_150930_(Playerfireworksyeah.AMAZING_SEASONING.get())) {
                if (seasoning) return null;
                seasoning = true;
            } else if (target.m_41619_() && !SeasonedFood.isSeasoned(stack)) {
                target = stack;
            } else {
                return null;
            }
        }

        // Both parts are required, so a lone seasoning or a lone food gives null.
        return seasoning && !target.m_41619_() ? target : null;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Two ingredients need at least two slots.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.APPLY_SEASONING.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
