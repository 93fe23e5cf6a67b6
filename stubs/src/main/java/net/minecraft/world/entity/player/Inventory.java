// Stand-in (stubs/), not the game.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Main slots only, with no armor or offhand slots.
     */
    public final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    /** Adds the stack to matching stacks, then to empty slots; false when some of it did not fit. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            ItemStack slot = items[i];
            if (slot.m_41619_()) {
                items[i] = stack.m_255036_(stack.getCount());
                stack.setCount(0);
            } else if (slot.isSameItemSameTags(stack)) {
                int moved = Math.min(stack.getCount(), slot.m_41720_().getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}
