// Stand-in (stubs/), not the game.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public ResourceLocation id() { return ForgeRegistries.ITEMS.getKey(this); }

    public int getMaxStackSize() { return properties.maxStackSize; }

    public boolean isFireResistant() { return properties.fireResistant; }

    public Rarity getRarity() { return properties.rarity; }

    /**
     * Slashes in the path stay as they are; the game turns them into dots.
     */
    public String m_5524_() { return "item." + id().getNamespace() + "." + id().getPath(); }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (properties.food == null) return InteractionResultHolder.m_19098_(stack);
        // Always asks with false, so no food can be eaten at full hunger; the game passes the
        // food's always-edible flag.
        if (!player.m_36391_(false)) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_142312_(CompoundTag tag) {}

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return properties.food; }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return properties.food != null ? entity.eat(level, stack) : stack;
    }

    public static class Properties {
        int maxStackSize = 64;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        FoodProperties food;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties m_41486_() { fireResistant = true; return this; }

        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }

        public Properties food(FoodProperties food) { this.food = food; return this; }
    }
}
