// Stand-in (stubs/), not the game.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe whose matching and result are decided in code. */
public abstract class CustomRecipe {
    /**
     * Id and category are dropped here; the game keeps both.
     */
    protected CustomRecipe(ResourceLocation id, CraftingBookCategory category) {}

    public abstract boolean m_5818_(CraftingContainer container, Level level);

    public abstract ItemStack m_5874_(CraftingContainer container, RegistryAccess access);

    public abstract boolean m_8004_(int width, int height);

    public abstract RecipeSerializer<?> m_7707_();
}
