// Stand-in (stubs/), not the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public boolean m_36341_() { return m_6144_(); }

    public Abilities m_150110_() { return abilities; }

    public Inventory m_150109_() { return inventory; }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /**
     * Records the stack in the level's drop list; the game spawns an item entity.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { level.drops.add(stack); }

    public GameProfile m_36316_() { return profile; }

    public FoodData m_36324_() { return foodData; }

    public boolean m_36391_(boolean ignoreHunger) { return ignoreHunger || foodData.foodLevel < 20; }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    @Override
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(this);
        foodData.m_38707_(food.m_38744_(), food.m_38745_());
        m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
        if (this instanceof ServerPlayer player) CriteriaTriggers.f_10592_.m_23682_(player, stack);
        // The game also plays a burp sound here; this stub does not.
        return super.eat(level, stack);
    }
}
