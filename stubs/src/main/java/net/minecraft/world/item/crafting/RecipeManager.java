// Stand-in (stubs/), not the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Every data/<ns>/recipes/<path>.json of the packs, built by the registered serializer its type names. */
public class RecipeManager {
    public final Map<ResourceLocation, CustomRecipe> recipes = new LinkedHashMap<>();

    public RecipeManager(List<Path> packRoots) {
        for (Path root : packRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path relative = data.relativize(file);
                    if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("recipes")
                            || !file.toString().endsWith(".json")) continue;
                    String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    // An unknown type aborts all loading here, where the game logs the broken
                    // recipe and skips it.
                    if (serializer == null) throw new IllegalStateException("Unknown recipe type in " + id);
                    recipes.put(id, serializer.fromJson(id, json));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The first recipe that fits the grid and matches it, as a crafting table asks. */
    public Optional<CustomRecipe> getRecipeFor(TransientCraftingContainer grid, Level level) {
        // Also checks grid size and ignores recipe type, where the game's lookup filters by type
        // and asks only whether the recipe matches.
        return recipes.values().stream().filter(r -> r.m_8004_(grid.width, grid.height) && r.m_5818_(grid, level)).findFirst();
    }
}
