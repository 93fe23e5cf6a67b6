// Stand-in (stubs/), not the game.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CriteriaTriggers {
    public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();

    private CriteriaTriggers() {}

    /** Records each trigger; no criterion listens to it here. */
    public static final class ConsumeItemTrigger {
        public final List<ItemStack> triggered = new ArrayList<>();

        public void m_23682_(ServerPlayer player, ItemStack stack) { triggered.add(stack.m_255036_(1)); }
    }
}
