/*
 * Boots the host environment and checks, in one test, that every registration of the mod landed.
 * It covers the ids in each Forge registry under the mod's namespace, the message ids on its main
 * network channel, the contents of four creative tabs, a few item properties, the client hooks and
 * the handler methods that the mixin added to ItemStack. The helpers turn registry entries into
 * path strings and path strings back into registered items, so each assertion compares plain
 * lists.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import jp.norrilor.taikun.playerfireworksyeah.client.ClientBurstHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Loader;

class BootTest {
    /**
     * Keeps only the entries in the mod's namespace, in the order getEntries yields them, so each
     * equals check below also pins that order.
     */
    private static List<String> ids(ForgeRegistry<?> registry) {
        return registry.getEntries().stream().map(e -> e.getKey())
                .filter(id -> id.getNamespace().equals(Playerfireworksyeah.MODID)).map(ResourceLocation::getPath).toList();
    }

    /**
     * Resolves each path to the mod's registered item, keeping argument order, for comparison with
     * a tab's item list.
     */
    private static List<Item> items(String... paths) {
        return Arrays.stream(paths).map(p -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(Playerfireworksyeah.MODID, p))).toList();
    }

    @Test
    void bootRegistersEverythingAndAppliesTheMixin() throws Exception {
        // The returned loader exposes the creative tabs and client state that were recorded while
        // booting.
        Loader loader = Host.boot();

        // Lists are compared whole, so adding, removing or reordering a registration makes this
        // test fail.
        assertEquals(List.of("firework_launcher", "stacking_pedestal"), ids(ForgeRegistries.BLOCKS));
        assertEquals(List.of("firework_launcher", "head_collector", "player_figure", "amazing_seasoning", "server", "log",
                "oo", "stacking_pedestal", "merged_item"), ids(ForgeRegistries.ITEMS));
        assertEquals(List.of("stacking_pedestal"), ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of("skin_spark"), ids(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(List.of("crafting_player_figure", "crafting_apply_seasoning"), ids(ForgeRegistries.RECIPE_SERIALIZERS));
        // Exactly one message id, 0, is expected on the main channel.
        assertEquals(Set.of(0), NetworkRegistry.CHANNELS.get(new ResourceLocation(Playerfireworksyeah.MODID, "main")).messageIds());

        // Tab contents are compared in order as well, so moving an item within a tab also fails
        // the test.
        assertEquals(items("firework_launcher"), loader.tabs.get(CreativeModeTabs.f_257028_));
        assertEquals(items("firework_launcher", "player_figure", "stacking_pedestal"), loader.tabs.get(CreativeModeTabs.f_256791_));
        assertEquals(items("head_collector", "server", "log"), loader.tabs.get(CreativeModeTabs.f_256869_));
        assertEquals(items("amazing_seasoning"), loader.tabs.get(CreativeModeTabs.f_256839_));

        Item oo = Playerfireworksyeah.OO.get();
        assertTrue(oo.isFireResistant());
        assertEquals(Rarity.EPIC, oo.getRarity());
        assertEquals(1, Playerfireworksyeah.HEAD_COLLECTOR.get().getMaxStackSize());
        assertEquals(1, Playerfireworksyeah.MERGED_ITEM.get().getMaxStackSize());

        // The sprite field is private and static, so it is read reflectively with a null target,
        // and it must have been set during boot.
        Field sprites = ClientBurstHandler.class.getDeclaredField("sparkSprites");
        sprites.setAccessible(true);
        assertNotNull(sprites.get(null));
        assertTrue(loader.client.m_167982_().providers.containsKey(ModBlockEntities.STACKING_PEDESTAL.get()));
        assertEquals(2, loader.client.reloadListeners.size());

        // Handler methods added by the mixin carry the marker playerfireworksyeah$ in their names,
        // so counting them on ItemStack shows that the mixin was applied; the list is printed if
        // the count is wrong.
        List<String> handlers = Arrays.stream(ItemStack.class.getDeclaredMethods()).map(Method::getName)
                .filter(name -> name.contains("playerfireworksyeah$")).toList();
        assertEquals(5, handlers.size(), handlers.toString());
    }
}
