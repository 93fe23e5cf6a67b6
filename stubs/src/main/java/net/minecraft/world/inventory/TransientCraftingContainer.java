// Stand-in (stubs/), not the game.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/** A crafting grid. */
public class TransientCraftingContainer implements CraftingContainer {
    public final int width, height;
    private final ItemStack[] items;

    public TransientCraftingContainer(int width, int height, ItemStack... stacks) {
        this.width = width;
        this.height = height;
        items = Arrays.copyOf(stacks, width * height);
        for (int i = 0; i < items.length; i++) if (items[i] == null) items[i] = ItemStack.f_41583_;
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }
}
