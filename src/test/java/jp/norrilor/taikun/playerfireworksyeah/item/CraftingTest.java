/*
 * Tests the head collector, the player figure recipe and the seasoning recipe, with a fresh server
 * and level for each test. craft builds a 3 by 3 grid from the given stacks, asks the server for a
 * matching custom recipe and assembles it, so an empty Optional means that no recipe accepted the
 * grid. use calls the main-hand item's use method and keeps only the result, and holding fills
 * both hands, because the collector takes its mob heads from the off hand.
 */
package jp.norrilor.taikun.playerfireworksyeah.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CraftingTest {
    /**
     * A fixed id and name make heads and figures built from this profile compare equal across
     * tests and report the name Alex.
     */
    private static final GameProfile ALEX = new GameProfile(new UUID(1, 2), "Alex");
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void stop() {
        server.stop();
    }

    private static Item vanilla(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private static ItemStack head(CompoundTag owner) {
        ItemStack head = new ItemStack(Items.f_42680_);
        head.m_41784_().m_128365_("SkullOwner", owner);
        return head;
    }

    private Optional<ItemStack> craft(ItemStack... grid) {
        TransientCraftingContainer container = new TransientCraftingContainer(3, 3, grid);
        // Only a matching recipe is assembled; with no match the Optional stays empty.
        Optional<CustomRecipe> recipe = server.getRecipeManager().getRecipeFor(container, level);
        return recipe.map(r -> r.m_5874_(container, level.m_9598_()));
    }

    private static Player holding(Player player, ItemStack main, ItemStack off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
        return player;
    }

    private static InteractionResult use(Player player, Level in) {
        return player.m_21120_(InteractionHand.MAIN_HAND).m_41682_(in, player, InteractionHand.MAIN_HAND).result();
    }

    @Test
    void headCollectorCarvesPlayerHeadsFromMobHeads() {
        ServerPlayer user = server.join(level, new GameProfile(UUID.randomUUID(), "User"), 0, 64, 0);
        ServerPlayer other = server.join(level, ALEX, 1, 64, 0);
        ItemStack collector = new ItemStack(Playerfireworksyeah.HEAD_COLLECTOR.get());
        ItemStack mobHeads = new ItemStack(vanilla("zombie_head"), 3);
        // Sneaking with the collector and three mob heads carves the user's own head: one mob head
        // is spent, and the head lands in slot 0 with the user's profile as its owner.
        holding(user, collector, mobHeads).shiftKeyDown = true;

        assertEquals(InteractionResult.CONSUME, use(user, level));
        ItemStack own = user.m_150109_().items[0];
        assertTrue(own.m_150930_(Items.f_42680_));
        assertEquals(NbtUtils.m_129230_(new CompoundTag(), user.m_36316_()), own.m_41783_().m_128469_("SkullOwner"));
        assertEquals(2, mobHeads.getCount());
        assertEquals(SoundEvents.f_12019_, level.sounds.get(0).sound());

        // Without sneaking, the collector is used on another player and gives that player's head,
        // which lands in the next free slot, 1.
        user.shiftKeyDown = false;
        assertEquals(InteractionResult.CONSUME, collector.m_41720_().m_6880_(collector, user, other, InteractionHand.MAIN_HAND));
        assertEquals("Alex", user.m_150109_().items[1].m_41783_().m_128469_("SkullOwner").m_128461_("Name"));

        // With every slot full, the carved head drops into the level; this third use spends the
        // last mob head, taking the count from 3 to 0.
        Arrays.fill(user.m_150109_().items, new ItemStack(vanilla("stick"), 64));
        user.shiftKeyDown = true;
        use(user, level);
        assertTrue(level.drops.get(0).m_150930_(Items.f_42680_), "a full inventory drops the head");
        assertEquals(0, mobHeads.getCount());
    }

    @Test
    void headCollectorPassesOrOnlySucceedsOnTheClient() {
        ServerPlayer user = server.join(level, ALEX, 0, 64, 0);
        ItemStack collector = new ItemStack(Playerfireworksyeah.HEAD_COLLECTOR.get());
        ItemStack stick = new ItemStack(vanilla("stick"));
        holding(user, collector, stick).shiftKeyDown = true;
        // Each of these cases passes and leaves the mob head untouched: no mob head in the off
        // hand, no sneak and no target, and an off-hand use aimed at the user itself.
        assertEquals(InteractionResult.PASS, use(user, level), "the off hand holds no mob head");
        ItemStack mobHead = new ItemStack(vanilla("creeper_head"));
        holding(user, collector, mobHead).shiftKeyDown = false;
        assertEquals(InteractionResult.PASS, use(user, level), "not sneaking, nobody targeted");
        assertEquals(InteractionResult.PASS, collector.m_41720_().m_6880_(collector, user, user, InteractionHand.OFF_HAND));
        assertEquals(1, mobHead.getCount());

        // On a client level the collector reports SUCCESS but changes nothing: the head count, the
        // inventory and the server's recorded sounds stay as they were.
        AbstractClientPlayer client = new AbstractClientPlayer(new ClientLevel(Level.OVERWORLD), ALEX);
        holding(client, collector, mobHead).shiftKeyDown = true;
        assertEquals(InteractionResult.SUCCESS, use(client, client.m_9236_()));
        assertEquals(1, mobHead.getCount());
        assertTrue(client.m_150109_().items[0].m_41619_());
        assertTrue(level.sounds.isEmpty());
    }

    @Test
    void playerFigureIsCraftedFromOneHeadAndOneStand() {
        // Owner compound written from ALEX's profile; the figure must carry an equal but separate
        // copy of it.
        CompoundTag owner = NbtUtils.m_129230_(new CompoundTag(), ALEX);
        ItemStack head = head(owner);
        ItemStack stand = new ItemStack(Items.f_42650_);
        ItemStack figure = craft(ItemStack.f_41583_, head, stand).orElseThrow();
        assertTrue(figure.m_150930_(Playerfireworksyeah.PLAYER_FIGURE.get()));
        assertEquals(owner, figure.m_41783_().m_128469_("SkullOwner"));
        assertNotSame(head.m_41783_().m_128469_("SkullOwner"), figure.m_41783_().m_128469_("SkullOwner"));
        assertEquals("Alex Figure", figure.m_41786_().getString());
        // The recipe needs exactly one head and one stand with nothing else in the grid; a second
        // head, a second stand or an extra bread each leave no match.
        assertTrue(craft(head, head, stand).isEmpty());
        assertTrue(craft(head, stand, stand).isEmpty());
        assertTrue(craft(head, stand, new ItemStack(Items.f_42406_)).isEmpty());

        // A head without an owner still crafts, and the figure falls back to the name Player
        // Figure; an owner given as a single-space string does the same.
        assertEquals("Player Figure", craft(new ItemStack(Items.f_42680_), stand).orElseThrow().m_41786_().getString());
        CompoundTag blank = new CompoundTag();
        blank.putString("SkullOwner", " ");
        figure.m_41784_().m_128365_("SkullOwner", blank.m_128423_("SkullOwner"));
        assertEquals("Player Figure", figure.m_41786_().getString());

        // The saved owner is replaced with a bare name string; after loading, the owner reads as a
        // compound whose Name is Steve, and the figure takes that name.
        CompoundTag saved = figure.m_41739_(new CompoundTag());
        saved.m_128469_("tag").putString("SkullOwner", "Steve");
        ItemStack loaded = ItemStack.m_41712_(saved);
        assertEquals("Steve", loaded.m_41783_().m_128469_("SkullOwner").m_128461_("Name"));
        assertEquals("Steve Figure", loaded.m_41786_().getString());
    }

    @Test
    void seasoningMakesOneSeasonedCopyAndMarksItsTooltip() {
        // Sixteen bread and one seasoning craft a single seasoned copy, and assembly leaves the
        // bread stack in the grid at 16.
        ItemStack bread = new ItemStack(Items.f_42406_, 16);
        ItemStack seasoning = new ItemStack(Playerfireworksyeah.AMAZING_SEASONING.get());
        ItemStack seasoned = craft(bread, seasoning).orElseThrow();
        assertEquals(1, seasoned.getCount());
        assertEquals(16, bread.getCount());
        assertEquals(new StackFood.Values(8, 0.4f), SeasonedFood.values(seasoned));
        // Two seasonings, an input that is already seasoned or an unrelated extra item each leave
        // no match.
        assertTrue(craft(bread, seasoning, seasoning).isEmpty());
        assertTrue(craft(seasoned, seasoning).isEmpty());
        assertTrue(craft(bread, seasoning, new ItemStack(Items.f_42650_)).isEmpty());

        // The last tooltip line must be the gold seasoning marker, while unseasoned bread shows
        // only its name line.
        List<Component> lines = seasoned.getTooltipLines(null, TooltipFlag.NORMAL);
        MutableComponent last = (MutableComponent) lines.get(lines.size() - 1);
        assertEquals("Seasoned with Amazing Seasoning", last.getString());
        assertSame(ChatFormatting.GOLD, last.getStyle());
        assertEquals(List.of("item.minecraft.bread"), bread.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
    }
}
