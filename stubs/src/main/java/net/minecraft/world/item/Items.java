// Stand-in (stubs/), not the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod and its data name, registered under minecraft ids. */
public final class Items {
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 0.6f))));
    public static final Item f_42650_ = register("armor_stand", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42680_ = register("player_head", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    static {
        // Heads here are plain items with no block, unlike the game, where they are block items
        // placing floor and wall heads.
        for (String head : new String[] {"zombie_head", "skeleton_skull", "wither_skeleton_skull", "creeper_head",
                "piglin_head", "dragon_head"}) {
            register(head, new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
        }
        register("stick", new Item(new Item.Properties()));
    }

    private Items() {}

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
