/*
 * Registers two special crafting recipe serializers whose recipes are built by the recipe classes'
 * constructors; SimpleCraftingRecipeSerializer reads only the category from recipe JSON, so
 * matching and results live in PlayerFigureRecipe and ApplySeasoningRecipe.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import jp.norrilor.taikun.playerfireworksyeah.item.ApplySeasoningRecipe;
import jp.norrilor.taikun.playerfireworksyeah.item.PlayerFigureRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Playerfireworksyeah.MODID);

    /**
     * Recipe JSON selects this serializer by its type field,
     * playerfireworksyeah:crafting_player_figure, so renaming the string breaks existing recipe
     * files.
     */
    public static final RegistryObject<RecipeSerializer<PlayerFigureRecipe>> PLAYER_FIGURE =
            RECIPE_SERIALIZERS.register("crafting_player_figure",
                    () -> new SimpleCraftingRecipeSerializer<>(PlayerFigureRecipe::new));

    public static final RegistryObject<RecipeSerializer<ApplySeasoningRecipe>> APPLY_SEASONING =
            RECIPE_SERIALIZERS.register("crafting_apply_seasoning",
                    () -> new SimpleCraftingRecipeSerializer<>(ApplySeasoningRecipe::new));

    private ModRecipes() {}
}
