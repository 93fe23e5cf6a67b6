// Stand-in (stubs/), not the game.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/** Health, hands and the game's item-use flow: a use lasts the stack's use duration in ticks. */
public abstract class LivingEntity extends Entity {
    public float health = 20;
    public DamageSource lastDamageSource;
    public boolean fallFlying;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public boolean m_21224_() { return health <= 0; }

    public boolean m_21255_() { return fallFlying; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_21224_()) return false;
        lastDamageSource = source;
        // Takes the full amount off health at once; the game first applies invulnerability time,
        // armour and Forge damage events.
        health = Math.max(0, health - amount);
        return true;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.m_41779_();
        }
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    /** One game tick of the item in use; when its time is up the item is finished and its result held. */
    public void tick() {
        if (isUsingItem() && --useItemRemaining <= 0) {
            ItemStack used = useItem;
            useItem = ItemStack.f_41583_;
            setItemInHand(usedHand, used.m_41671_(level, this));
        }
    }

    public SoundEvent m_7866_(ItemStack stack) { return SoundEvents.GENERIC_EAT; }

    public ItemStack eat(Level level, ItemStack stack) {
        // Pitch is fixed at 1 and the food's status effects are not applied, unlike the game.
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), m_7866_(stack), SoundSource.NEUTRAL, 1f, 1f);
        if (!(this instanceof Player player) || !player.m_150110_().f_35937_) stack.m_41774_(1);
        level.m_220400_(this, GameEvent.f_157806_, m_20182_());
        return stack;
    }

    /** Landing after a fall posts LivingFallEvent; a cancelled event deals no damage. */
    public LivingFallEvent fall(float distance) {
        // Only posts the event, so no damage follows even when it is not cancelled, unlike the
        // game.
        LivingFallEvent event = new LivingFallEvent(this, distance, 1f);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
