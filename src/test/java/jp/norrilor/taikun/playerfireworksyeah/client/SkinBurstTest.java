/*
 * Tests the skin burst: the packet naming either a player entity or a profile plus a position, its
 * wire encoding, and the client handler that turns the player's skin face into particles. Each
 * test installs a fresh client level on the shared Minecraft instance and clears the particle
 * list, and the level is removed again afterwards. A burst of the default skin is expected to give
 * 576 particles, which spread within a dozen ticks into a plane facing the camera. The skin point
 * cloud cache, and the motion and fading of a single spark, are tested on their own.
 */
package jp.norrilor.taikun.playerfireworksyeah.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import jp.norrilor.taikun.playerfireworksyeah.network.ModNetwork;
import jp.norrilor.taikun.playerfireworksyeah.network.SkinBurstPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkinBurstTest {
    /** Its hash is even, so its default skin is the wide one: a flat face with a one-row fringe in the hat. */
    private static final GameProfile STEVE = new GameProfile(new UUID(0, 0), "Steve");
    /**
     * Particles are sorted into fringe and face by comparing their red component to this exact
     * float.
     */
    private static final float HAIR = 60 / 255f;
    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * This is the engine's live particle list, so clearing it or reading it acts on the particles
     * currently in the engine.
     */
    private final List<Particle> particles = mc.f_91061_.particles;
    private final ClientLevel level = new ClientLevel(Level.OVERWORLD);

    @BeforeEach
    void enterWorld() {
        // The handler reads the client level from this field; setting it to null after each test
        // keeps tests from sharing a level.
        mc.f_91073_ = level;
        particles.clear();
    }

    @AfterEach
    void leaveWorld() {
        mc.f_91073_ = null;
    }

    /**
     * Encodes into an unpooled buffer and decodes from the same buffer, so equality checks that
     * encode and decode agree field by field.
     */
    private static SkinBurstPacket roundTrip(SkinBurstPacket packet) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        SkinBurstPacket.encode(packet, buf);
        return SkinBurstPacket.decode(buf);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) mc.f_91061_.tick();
    }

    private double meanY(boolean hair) {
        // Mean height of either the fringe particles or the rest; orElseThrow fails the test if
        // that group is empty.
        return particles.stream().filter(p -> (p.colour()[0] == HAIR) == hair).mapToDouble(p -> p.position().y).average().orElseThrow();
    }

    @Test
    void packetSurvivesTheWireAndIsHandledOnTheClient() {
        CompoundTag profile = SkinBurstPacket.writeProfile(STEVE);
        SkinBurstPacket entity = SkinBurstPacket.ofEntity(7, 1.5, 2.5, -3.5);
        SkinBurstPacket head = SkinBurstPacket.ofProfile(profile, 4, 5, 6);
        assertEquals(entity, roundTrip(entity));
        assertEquals(head, roundTrip(head));
        // An entity id of -1 with a null profile must also round-trip, so the codec has to cope
        // with an absent profile.
        assertEquals(new SkinBurstPacket(-1, 0, 0, 0, null), roundTrip(new SkinBurstPacket(-1, 0, 0, 0, null)));

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.join(server.overworld(), STEVE, 0, 64, 0);
        mc.join(player, level);
        AbstractClientPlayer self = new AbstractClientPlayer(level, STEVE);
        self.setId(player.m_19879_());
        level.addFreshEntity(self);
        // The client holds an entity under the server player's id, so sending to the players
        // tracking that player, and to the player itself, lets the handler find it and spawn the
        // full burst.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                SkinBurstPacket.ofEntity(player.m_19879_(), 0, 100, 0));
        server.stop();
        assertEquals(576, particles.size());
    }

    @Test
    void burstLaysTheFaceOutFacingTheCamera() {
        // The camera sits 20 blocks away horizontally at the burst's height; after 12 ticks the
        // face must lie flat across the line of sight, more than 8 blocks wide, with the fringe
        // above the rest and a mean height within 0.6 of 100.
        mc.f_91063_.m_109153_().setPosition(new Vec3(0, 100, 20));
        ClientBurstHandler.spawn(SkinBurstPacket.ofProfile(SkinBurstPacket.writeProfile(STEVE), 0, 100, 0));
        assertEquals(576, particles.size());
        // 72 of the 576 particles carry the hair colour, making up the top row.
        assertEquals(72, particles.stream().filter(p -> p.colour()[0] == HAIR).count(), "the fringe covers the top row");
        tick(12);
        assertTrue(particles.stream().allMatch(p -> p.position().f_82481_ == 0), "a plane across the camera");
        assertTrue(particles.stream().anyMatch(p -> p.position().f_82479_ > 4) && particles.stream().anyMatch(p -> p.position().f_82479_ < -4));
        assertTrue(meanY(true) > meanY(false) + 3, "the top row is highest");
        assertEquals(100, particles.stream().mapToDouble(p -> p.position().y).average().orElseThrow(), 0.6);

        particles.clear();
        // With the camera straight above, there is no horizontal direction to face, and the
        // message expects the face to look along +Z.
        mc.f_91063_.m_109153_().setPosition(new Vec3(0, 150, 0));
        AbstractClientPlayer player = new AbstractClientPlayer(level, STEVE);
        level.addFreshEntity(player);
        ClientBurstHandler.spawn(SkinBurstPacket.ofEntity(player.m_19879_(), 0, 100, 0));
        tick(12);
        assertEquals(576, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.position().f_82481_ == 0), "straight above: the face looks along +Z");
    }

    @Test
    void burstsThatCannotBeDrawnAreSkipped() throws Exception {
        AbstractClientPlayer player = new AbstractClientPlayer(level, STEVE);
        level.addFreshEntity(player);
        SkinBurstPacket packet = SkinBurstPacket.ofEntity(player.m_19879_(), 0, 100, 0);
        Field field = ClientBurstHandler.class.getDeclaredField("sparkSprites");
        field.setAccessible(true);
        SpriteSet sprites = (SpriteSet) field.get(null);
        // Each spawn below meets one reason to skip: no sprites, no client level, an unknown
        // entity id, an empty profile tag, and a profile whose skin resolves to an empty point
        // cloud; together they must spawn nothing.
        ClientBurstHandler.setSparkSprites(null);
        ClientBurstHandler.spawn(packet);
        // The sprites are restored right after the first case, so each later case fails only on
        // its own condition.
        ClientBurstHandler.setSparkSprites(sprites);
        mc.f_91073_ = null;
        ClientBurstHandler.spawn(packet);
        mc.f_91073_ = level;
        ClientBurstHandler.spawn(SkinBurstPacket.ofEntity(-5, 0, 100, 0));
        ClientBurstHandler.spawn(SkinBurstPacket.ofProfile(new CompoundTag(), 0, 100, 0));
        GameProfile blank = new GameProfile(null, "Blank");
        blank.getProperties().put("textures", List.of(new com.mojang.authlib.properties.Property("textures",
                java.util.Base64.getEncoder().encodeToString("{\"textures\":{\"SKIN\":{\"url\":\"http://skins.test/blank\"}}}".getBytes()), null)));
        ClientBurstHandler.spawn(SkinBurstPacket.ofProfile(SkinBurstPacket.writeProfile(blank), 0, 100, 0));
        assertTrue(particles.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void pointCloudReadsTheFaceUnderTheHatAndCachesIt() throws Exception {
        ResourceLocation layers = new ResourceLocation("skins/layers");
        // Points are the face pixels with the hat layer laid over them, cached by texture
        // location.
        List<SkinPointCloud.Point> points = SkinPointCloud.get(layers);
        assertEquals(63, points.size(), "alpha 15 is skipped, alpha 16 is kept");
        assertEquals(1, points.stream().filter(p -> p.b() == 1f).count(), "one opaque hat pixel replaces the face");
        assertTrue(points.stream().anyMatch(p -> p.dx() == -3.5f + 3 && p.dy() == 3.5f && p.r() == 1f), "an alpha-15 hat pixel leaves the face");
        // A texture too small to hold a hat region gives all 64 pixels of the base face.
        assertEquals(64, SkinPointCloud.get(new ResourceLocation("skins/small")).size(), "too small for a hat: base face only");
        // The same instance is returned on the second call, which shows the result came from the
        // cache.
        assertSame(points, SkinPointCloud.get(layers));
        // An empty result is returned but never stored, as the cache checks below confirm.
        assertTrue(SkinPointCloud.get(new ResourceLocation("skins/blank")).isEmpty());
        Field cache = SkinPointCloud.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        assertTrue(((Map<ResourceLocation, ?>) cache.get(null)).containsKey(layers));
        assertTrue(!((Map<ResourceLocation, ?>) cache.get(null)).containsKey(new ResourceLocation("skins/blank")));

        // A resource reload empties the cache, so the next call builds a new list.
        mc.reloadResources();
        assertNotSame(points, SkinPointCloud.get(layers));
    }

    @Test
    void sparkExpandsSinksFadesAndExpires() {
        // The loop below expects this spark to reach a point 2 across and 3 up from its start, (2,
        // 103), once its expansion is over.
        SkinSparkParticle spark = new SkinSparkParticle(level, 0, 100, 0, 2, 3, 0, 1, 1, 1, 0.28f, (age, life) -> null);
        mc.f_91061_.m_107344_(spark);
        int reached = 0;
        float alphaAt55 = 0;
        Vec3 last = null;
        // Ticks one at a time until the spark dies; a lifetime of 55 to 74 ticks means removal on
        // tick 56 to 75.
        for (int tick = 1; spark.isAlive(); tick++) {
            tick(1);
            if (!spark.isAlive()) {
                assertTrue(tick >= 56 && tick <= 75, "lifetime 55 to 74, removed after it: " + tick);
                break;
            }
            Vec3 at = spark.position();
            // reached records the first tick at the target; after it, each position must sit lower
            // than the one before and stray at most 0.01 per tick sideways.
            if (reached == 0 && Math.abs(at.y - 103) < 1e-9 && at.f_82479_ == 2) reached = tick;
            if (reached > 0 && tick > reached) {
                assertTrue(at.y < last.y, "sinks");
                assertTrue(Math.abs(at.f_82479_ - 2) <= 0.01 * (tick - reached), "drifts a little");
            }
            // Alpha is sampled at 55 percent of the lifetime, for example tick 33 of a 60-tick
            // life, and must still be at least 0.44 there.
            if (tick == (int) (spark.lifetime() * 0.55f)) alphaAt55 = spark.colour()[3];
            last = at;
        }
        assertTrue(reached >= 12 && reached <= 18, "target reached after the expansion: " + reached);
        assertTrue(alphaAt55 >= 0.44f);
        assertEquals(0, spark.colour()[3], 0.01, "faded out at the end");
        // The dead spark must also be gone from the engine's list.
        assertTrue(particles.isEmpty());
    }
}
