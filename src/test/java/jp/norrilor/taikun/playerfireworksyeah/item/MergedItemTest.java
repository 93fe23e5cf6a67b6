/*
 * Tests the merged item and the renderers. It covers how a bundle built by MergedItem.merge names
 * itself and lists its parts, how seasoned and merged stacks are eaten, and how the pedestal, the
 * merged item and the player figure are drawn. The render tests read back the draws recorded by
 * the shared item renderer and player model. Buffer records serve as the vertex consumers, so the
 * render type each draw asked for can be checked afterwards.
 */
package jp.norrilor.taikun.playerfireworksyeah.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import jp.norrilor.taikun.playerfireworksyeah.block.StackingPedestalBlockEntity;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class MergedItemTest {
    private static final Item STICK = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick"));
    private final Minecraft mc = Minecraft.m_91087_();
    private final ItemRenderer items = mc.m_91291_();

    /** Hands out buffers that remember the render type they were asked for. */
    private record Buffer(RenderType type) implements VertexConsumer {}

    /**
     * Wraps a one-count stack of each item, in argument order, into a single merged stack.
     */
    private static ItemStack merged(Item... parts) {
        return MergedItem.merge(java.util.Arrays.stream(parts).map(ItemStack::new).toList());
    }

    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void mergedItemNamesItselfAndListsItsParts() {
        // Two parts are both named; three or more name the first and count the rest, here 3 - 1 =
        // 2 more.
        assertEquals("item.minecraft.bread and item.minecraft.stick", merged(Items.f_42406_, STICK).m_41786_().getString());
        assertEquals("item.minecraft.bread and 2 more", merged(Items.f_42406_, STICK, STICK).m_41786_().getString());
        assertEquals("Merged Item", new ItemStack(Playerfireworksyeah.MERGED_ITEM.get()).m_41786_().getString());
        // Tooltip order: the name, a Contents header, each part indented by two spaces, the summed
        // food values, then the split hint; two bread add up to 10 hunger and 12.0 saturation.
        assertEquals(List.of("item.minecraft.bread and item.minecraft.bread", "Contents:", "  item.minecraft.bread",
                "  item.minecraft.bread", "Food: 10 hunger, 12.0 saturation", "Click it on a pedestal with an empty hand to split it"),
                tooltip(merged(Items.f_42406_, Items.f_42406_)));
        // A bundle whose parts are not food gets no Food line.
        assertFalse(tooltip(merged(STICK, STICK)).stream().anyMatch(line -> line.startsWith("Food")));
    }

    @Test
    void seasonedAndMergedStacksAreEaten() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.join(server.overworld(), new GameProfile(UUID.randomUUID(), "P"), 0, 64, 0);
        ItemStack seasoned = new ItemStack(STICK, 2);
        SeasonedFood.season(seasoned);
        ItemStack sandwich = merged(Items.f_42406_, Items.f_42406_);
        ItemStack stick = new ItemStack(STICK);
        // Seasoning makes even a stick edible with the eat animation, and a bundle of bread is
        // edible over 32 ticks, while a plain stick is neither.
        assertTrue(seasoned.m_41614_() && sandwich.m_41614_());
        assertEquals(UseAnim.EAT, seasoned.m_41780_());
        assertEquals(32, sandwich.m_41779_());
        assertFalse(stick.m_41614_());
        assertEquals(UseAnim.NONE, stick.m_41780_());
        assertEquals(0, stick.m_41779_());

        player.setItemInHand(InteractionHand.MAIN_HAND, stick);
        assertEquals(InteractionResult.PASS, stick.m_41682_(server.overworld(), player, InteractionHand.MAIN_HAND).result());
        player.setItemInHand(InteractionHand.MAIN_HAND, seasoned);
        // With a full hunger bar the seasoned stick cannot be eaten, so the use fails.
        assertEquals(InteractionResult.FAIL, seasoned.m_41682_(server.overworld(), player, InteractionHand.MAIN_HAND).result(), "full");
        // Dropping food to 4 and saturation to 0 lets the use start.
        player.m_36324_().foodLevel = 4;
        player.m_36324_().saturationLevel = 0;
        assertEquals(InteractionResult.CONSUME, seasoned.m_41682_(server.overworld(), player, InteractionHand.MAIN_HAND).result());
        // After 31 ticks food is unchanged, and the 32nd tick finishes eating: food rises by 8 to
        // 12, saturation reaches 6.4, one of the two sticks is used, and the use stat, the consume
        // trigger and the eat sound are recorded.
        for (int tick = 0; tick < 31; tick++) server.tick();
        assertEquals(4, player.m_36324_().foodLevel, "eating takes 32 ticks");
        server.tick();
        assertEquals(12, player.m_36324_().foodLevel);
        assertEquals(6.4f, player.m_36324_().saturationLevel, 1e-5);
        assertEquals(1, seasoned.getCount());
        assertEquals(1, player.stats.get(Stats.f_12982_.m_12902_(STICK)));
        assertTrue(CriteriaTriggers.f_10592_.triggered.stream().anyMatch(s -> SeasonedFood.isSeasoned(s)));
        assertEquals(SoundEvents.GENERIC_EAT, server.overworld().sounds.get(0).sound());

        // With the creative flag set, a bundle of two bread tops food up from 12, since 12 + 10 =
        // 22 is capped at 20, and saturation reaches 12, while the stack stays at one.
        player.m_150110_().f_35937_ = true;
        player.m_36324_().saturationLevel = 0;
        player.setItemInHand(InteractionHand.MAIN_HAND, sandwich);
        sandwich.m_41671_(server.overworld(), player);
        assertEquals(20, player.m_36324_().foodLevel);
        assertEquals(12f, player.m_36324_().saturationLevel, 1e-5);
        assertEquals(1, sandwich.getCount(), "creative keeps it");
        server.stop();
    }

    @Test
    void renderersDrawStacksPartsAndFigures() {
        PoseStack pose = new PoseStack();
        items.draws.clear();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        // Game time 60 fixes the spin at a quarter turn, so the first entry of each draw's matrix
        // is 0.
        level.gameTime = 60;
        level.m_7731_(new BlockPos(0, 0, 0), Playerfireworksyeah.STACKING_PEDESTAL.get().defaultBlockState(), 3);
        StackingPedestalBlockEntity pedestal = (StackingPedestalBlockEntity) level.m_7702_(new BlockPos(0, 0, 0));
        // Three sticks give three draws, each 0.2 above the last from a base of 0.875 + 0.16; the
        // third sits at 1.435, in the fixed display context at half scale.
        for (int i = 0; i < 3; i++) pedestal.push(new ItemStack(STICK));
        mc.m_167982_().render(pedestal, 0, pose, type -> new Buffer(type));
        assertEquals(3, items.draws.size());
        for (int i = 0; i < 3; i++) {
            Vector3f at = items.draws.get(i).pose().getTranslation(new Vector3f());
            assertEquals(0.875f + 0.16f + 0.2f * i, at.y, 1e-5);
            assertEquals(ItemDisplayContext.FIXED, items.draws.get(i).context());
            assertEquals(0.5f, items.draws.get(i).pose().getScale(new Vector3f()).x, 1e-5);
            assertEquals(0f, items.draws.get(i).pose().m00(), 1e-5, "turned 90 degrees after 60 ticks");
        }
        // The pose stack must be at depth 1 after rendering, so the renderer's pushes and pops
        // have to balance.
        assertEquals(1, pose.depth());

        items.draws.clear();
        // A bread-and-stick bundle gets a third part that is itself a merged item; rendering draws
        // each plain part once in the GUI context and nothing for the nested one.
        ItemStack outer = merged(Items.f_42406_, STICK);
        ListTag parts = outer.m_41783_().m_128437_("Items", 10);
        parts.add(merged(STICK, STICK).m_41739_(new CompoundTag()));
        items.m_115143_(outer, ItemDisplayContext.GROUND, false, pose, type -> new Buffer(type), 0, 0, items.m_174264_(outer, null, null, 0));
        assertEquals(List.of(ItemDisplayContext.GUI, ItemDisplayContext.GUI), items.draws.stream().map(ItemRenderer.Draw::context).toList(),
                "each part once; the nested bundle draws nothing");

        // A figure without an owner is drawn with the wide model and the default skin texture.
        ItemStack figure = new ItemStack(Playerfireworksyeah.PLAYER_FIGURE.get());
        items.m_115143_(figure, ItemDisplayContext.GUI, false, pose, type -> new Buffer(type), 0, 0, items.m_174264_(figure, null, null, 0));
        PlayerModel.Draw drawn = PlayerModel.DRAWN.get(PlayerModel.DRAWN.size() - 1);
        assertFalse(drawn.model().slim);
        assertEquals(DefaultPlayerSkin.m_118626_(), ((Buffer) drawn.buffer()).type().texture());

        // This owner's textures property marks the skin as slim, and its url leads to the texture
        // skins/slimskin checked below.
        GameProfile owner = new GameProfile(UUID.randomUUID(), "Slim");
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"http://skins.test/slimskin\",\"metadata\":{\"model\":\"slim\"}}}}";
        owner.getProperties().put("textures", List.of(new Property("textures",
                Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8)), null)));
        figure.m_41784_().m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), owner));
        // Model bakes are counted before the reload, which must bake both player models again and
        // so add two.
        int bakes = mc.m_167973_().baked.size();
        mc.reloadResources();
        items.m_115143_(figure, ItemDisplayContext.GUI, false, pose, type -> new Buffer(type), 0, 0, items.m_174264_(figure, null, null, 0));
        drawn = PlayerModel.DRAWN.get(PlayerModel.DRAWN.size() - 1);
        assertTrue(drawn.model().slim);
        assertEquals(new ResourceLocation("skins/slimskin"), ((Buffer) drawn.buffer()).type().texture());
        assertEquals(bakes + 2, mc.m_167973_().baked.size(), "a reload rebakes both models");
    }
}
