/*
 * Crafting rule that turns a grid holding exactly one player head and one armor stand into a
 * figure item, carrying over the head's SkullOwner entry so the figure keeps the same owner.
 * Matching and assembling share one grid scan, which rejects any extra or unknown ingredient.
 */
package jp.norrilor.taikun.playerfireworksyeah.item;

import javax.annotation.Nullable;

import jp.norrilor.taikun.playerfireworksyeah.ModRecipes;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * One player head and one armor stand, with nothing else in the grid, combine into a
 * {@link PlayerFigureItem} carrying the head owner.
 */
public class PlayerFigureRecipe extends CustomRecipe {

    public PlayerFigureRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        return findHead(container) != null;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess access) {
        ItemStack head = findHead(container);
        // An invalid grid assembles to the empty stack.
        if (head == null) return ItemStack.f_41583_;

        // The figure starts with no tag, and a head without a SkullOwner entry leaves it that way.
        // A string owner entry stays a string and a profile compound stays a compound.
        ItemStack figure = new ItemStack(Playerfireworksyeah.PLAYER_FIGURE.get());
        // Copy the full SkullOwner tag, not just the name.
        if (head.m_41782_() && head.m_41783_().m_128441_("SkullOwner")) {
            figure.m_41784_().m_128365_("SkullOwner", head.m_41783_().m_128423_("SkullOwner").m_6426_());
        }
        return figure;
    }

    @Nullable
    private static ItemStack findHead(CraftingContainer container) {
        ItemStack head = ItemStack.f_41583_;
        boolean stand = false;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            if (stack.m_150930_(Items.f_42680_)) {
                // A second head slot rejects the grid. Stack counts are not checked, so one slot
                // holding several heads still counts once.
                if (!head.m_41619_()) return null;
                head = stack;
            } else if (stack.m_150930_(Items.f_42650_)) {
                if (stand) return null;
                stand = true;
            } else {
                // Any other item rejects the grid, so a head, a stand and a stick give null.
                return null;
            }
        }

        // Both ingredients must be present, and either one alone returns null.
        return !head.m_41619_() && stand ? head : null;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.PLAYER_FIGURE.get();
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
