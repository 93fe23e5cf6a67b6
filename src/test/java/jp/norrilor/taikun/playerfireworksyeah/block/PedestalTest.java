/*
 * Exercises the stacking pedestal through its use handler, redstone power and removal, with a
 * fresh server, level and player for each test. Each instance places the pedestal at POS while its
 * fields are initialised, so every test starts with an empty pedestal. click sets the main hand
 * and the sneak flag and then calls the block's use method as a right click would. The tests check
 * the returned results, the stack contents, the player's inventory, recorded sounds, particles and
 * drops, the sandwich advancement, client sync and saving.
 */
package jp.norrilor.taikun.playerfireworksyeah.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import jp.norrilor.taikun.playerfireworksyeah.item.MergedItem;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PedestalTest {
    static final BlockPos POS = new BlockPos(3, 64, 3);
    static final Item STICK = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick"));
    /**
     * Fields initialise in declaration order, so the server exists before the level, player and
     * pedestal that are built from it.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.join(level, new GameProfile(UUID.randomUUID(), "P"), 3, 65, 2);
    private final StackingPedestalBlockEntity pedestal = place(level);

    @AfterEach
    void stop() {
        server.stop();
    }

    static StackingPedestalBlockEntity place(Level in) {
        // The cast assumes that placing this block at POS creates a StackingPedestalBlockEntity
        // there.
        in.m_7731_(POS, Playerfireworksyeah.STACKING_PEDESTAL.get().defaultBlockState(), 3);
        return (StackingPedestalBlockEntity) in.m_7702_(POS);
    }

    /** A right click on the pedestal, as the game hands it to the block. */
    private InteractionResult click(ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Every click sets the sneak flag explicitly, so no earlier sneak state carries over into
        // it.
        player.shiftKeyDown = sneaking;
        return use(InteractionHand.MAIN_HAND);
    }

    /** The game asks the off hand as well when the main hand's click passes. */
    private InteractionResult use(InteractionHand hand) {
        BlockState state = level.getBlockState(POS);
        // The hit result is built with a null location, so only the position reaches the handler.
        return state.m_60734_().m_6227_(state, level, POS, player, hand, new BlockHitResult(null, POS));
    }

    private void stack(ItemStack... items) {
        // Fills the pedestal directly through push, without a click or a player's hand being
        // involved.
        for (ItemStack item : items) pedestal.push(item);
    }

    private List<Item> items() {
        return pedestal.getItems().stream().map(ItemStack::m_41720_).toList();
    }

    private boolean awarded() {
        // Looks up the mod's sandwich advancement on the server and asks this player's progress
        // whether it is done.
        Advancement sandwich = server.m_129889_().m_136041_(new ResourceLocation(Playerfireworksyeah.MODID, "sandwich"));
        return player.m_8960_().m_135996_(sandwich).m_8193_();
    }

    @Test
    void clicksPlaceTakeMergeAndSplit() {
        // Ten bread and six accepted clicks take one each, which leaves the 4 checked below.
        ItemStack bread = new ItemStack(Items.f_42406_, 10);
        for (int i = 0; i < 6; i++) assertEquals(InteractionResult.CONSUME, click(bread, false));
        // A seventh click returns PASS, so the pedestal holds six entries at most.
        assertEquals(InteractionResult.PASS, click(bread, false), "six is the most");
        // After the main hand passes, the game tries the off hand, which is empty here and must
        // also pass.
        assertEquals(InteractionResult.PASS, use(InteractionHand.OFF_HAND), "the empty off hand after refused bread");
        assertEquals(List.of(Items.f_42406_), items().stream().distinct().toList());
        assertEquals(4, bread.getCount());
        assertEquals(6, pedestal.size());
        assertEquals(SoundEvents.f_12013_, level.sounds.get(0).sound());

        // Sneaking with an empty hand takes the top item into the first inventory slot.
        assertEquals(InteractionResult.CONSUME, click(ItemStack.f_41583_, true));
        assertEquals(1, player.m_150109_().items[0].getCount());
        // With every slot full of sticks there is no room, so the next take drops the item into
        // the level; two takes leave 4 of the 6 entries.
        Arrays.fill(player.m_150109_().items, new ItemStack(STICK, 64));
        click(ItemStack.f_41583_, true);
        assertEquals(1, level.drops.size(), "a full inventory drops what is taken");
        assertEquals(4, pedestal.size());

        // With this ability flag set, the stick placed next stays in the hand, as the assertion
        // expects.
        player.m_150110_().f_35937_ = true;
        click(new ItemStack(STICK), false);
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).getCount(), "creative keeps the item");
        // An empty hand without sneaking merges the whole stack: four bread plus the stick give
        // one item of five parts, with a sound and a burst of 24 particles.
        click(ItemStack.f_41583_, false);
        assertEquals(1, pedestal.size());
        ItemStack merged = pedestal.top();
        assertEquals(5, MergedItem.parts(merged).size());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().equals(SoundEvents.f_276532_)));
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123810_ && p.count() == 24));
        assertFalse(awarded(), "the top is a stick");

        // A bread goes on top of the merged item, and merging again flattens the old five parts
        // into the new bundle: 5 + 1 = 6 parts, with bread now at both ends.
        click(new ItemStack(Items.f_42406_), false);
        click(ItemStack.f_41583_, false);
        assertEquals(6, MergedItem.parts(pedestal.top()).size(), "the bundle is flattened into the new one");
        assertTrue(awarded(), "bread at the bottom and the top");
        // A lone merged item clicked with an empty hand splits back into its parts in stored
        // order, bottom first.
        click(ItemStack.f_41583_, false);
        assertEquals(List.of(Items.f_42406_, Items.f_42406_, Items.f_42406_, Items.f_42406_, STICK, Items.f_42406_), items());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().equals(SoundEvents.f_144243_)));
    }

    @Test
    void emptyHandTakesTheTopWhenNothingCanMerge() {
        // A single stick has nothing to merge with, so the empty hand takes it; once the pedestal
        // is empty, the next click passes.
        stack(new ItemStack(STICK));
        click(ItemStack.f_41583_, false);
        assertTrue(pedestal.isEmpty());
        assertEquals(InteractionResult.PASS, click(ItemStack.f_41583_, false));
        // A five-part bundle plus two bread would make seven parts, over the limit of six, so the
        // click takes the top bread and leaves two entries.
        stack(MergedItem.merge(List.of(new ItemStack(STICK), new ItemStack(STICK), new ItemStack(STICK), new ItemStack(STICK),
                new ItemStack(STICK))), new ItemStack(Items.f_42406_), new ItemStack(Items.f_42406_));
        click(ItemStack.f_41583_, false);
        assertEquals(2, pedestal.size(), "seven parts would be too many");
    }

    @Test
    void redstoneMergesWithoutAwarding() {
        stack(new ItemStack(Items.f_42406_), new ItemStack(STICK), new ItemStack(Items.f_42406_));
        // Rising power merges the three items without awarding the advancement, even with bread at
        // both ends; the part count is read while the power is still on.
        level.setPowered(POS, true);
        assertEquals(3, MergedItem.parts(pedestal.top()).size());
        assertFalse(awarded());
        // Falling power leaves the stack as it is, still a single merged item.
        level.setPowered(POS, false);
        assertEquals(1, pedestal.size());
    }

    @Test
    void stackIsSavedSyncedAndDroppedWhenBroken() {
        // The client joins before anything is stacked, so each later push must reach the client's
        // copy of the pedestal at the same position.
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        StackingPedestalBlockEntity client = place(clientLevel);
        Minecraft.m_91087_().join(player, clientLevel);
        stack(new ItemStack(Items.f_42406_), new ItemStack(STICK));
        assertEquals(List.of(Items.f_42406_, STICK), client.getItems().stream().map(ItemStack::m_41720_).toList());

        // A fresh block entity loaded from the saved tag must hold the same items in the same
        // order.
        StackingPedestalBlockEntity loaded = new StackingPedestalBlockEntity(POS, level.getBlockState(POS));
        loaded.m_142466_(pedestal.saveWithoutMetadata());
        assertEquals(items(), loaded.getItems().stream().map(ItemStack::m_41720_).toList());

        // A state change that only toggles power keeps the block, so nothing drops; replacing the
        // block with air drops the stack as one merged item of two parts.
        level.setPowered(POS, true);
        assertTrue(level.drops.isEmpty(), "a POWERED change is no removal");
        level.m_7731_(POS, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(1, level.drops.size());
        assertEquals(2, MergedItem.parts(level.drops.get(0)).size());
    }
}
