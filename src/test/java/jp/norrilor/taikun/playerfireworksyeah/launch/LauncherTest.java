/*
 * Tests the firework launcher block on a simulated server by placing it, switching its redstone
 * signal, joining players and ticking. Helpers read back the block's POWERED state, the sounds
 * recorded by the level, and the skin bursts decoded from each player's sent packets.
 * flyUntilBurst moves a player each tick the way its client would and stops at the tick the player
 * dies. The tests cover several cases: only a rising signal launches players standing on the
 * block, with vertical speed 3.5, and a launched player bursts near its peak and is granted the
 * mod's advancement. They also check that other triggers and a timeout end the flight, that fall
 * damage is cancelled only while the player is tracked, and that an owned player head on top is
 * launched in place of the players.
 */
package jp.norrilor.taikun.playerfireworksyeah.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import jp.norrilor.taikun.playerfireworksyeah.block.FireworkLauncherBlock;
import jp.norrilor.taikun.playerfireworksyeah.network.SkinBurstPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LauncherTest {
    /**
     * Height 64, so a player whose feet are at y 65.0 stands on the block's top face.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * JUnit 5 creates a new test instance per test method, so each test gets its own server and
     * level, and nothing carries over between tests.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void stop() {
        server.stop();
    }

    private ServerPlayer join(ServerLevel in, double x, double y, double z) {
        // Each player gets a random UUID and a name made of P and the level's current entity
        // count.
        ServerPlayer player = server.join(in, new GameProfile(UUID.randomUUID(), "P" + in.entities.size()), x, y, z);
        // Joined players start grounded; ballistic clears the flag once they are in flight.
        player.onGround = true;
        return player;
    }

    private void placeLauncher() {
        level.m_7731_(POS, Playerfireworksyeah.FIREWORK_LAUNCHER.get().defaultBlockState(), 3);
    }

    private boolean powered() {
        return level.getBlockState(POS).m_61143_(FireworkLauncherBlock.POWERED);
    }

    private long sounds(SoundEvent sound) {
        // Counts every recorded sound of the given event, whatever its position.
        return level.sounds.stream().filter(s -> s.sound().equals(sound)).count();
    }

    /** The skin bursts that reached the player, decoded as its client would. */
    private static List<SkinBurstPacket> bursts(ServerPlayer player) {
        // Only SimpleChannel payloads are kept; any other packet the player was sent is skipped.
        return player.f_8906_.sent.stream().filter(p -> p instanceof SimpleChannel.Payload).map(p -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(((SimpleChannel.Payload) p).data()));
            // One value is read off the front of the payload before decode reads the rest.
            buf.m_130242_();
            return SkinBurstPacket.decode(buf);
        }).toList();
    }

    /** Ticks the server, moving the player as its client does after a launch, until it bursts (dies). */
    private int flyUntilBurst(ServerPlayer player, Consumer<ServerPlayer> move) {
        // At most 200 ticks; -1 means the player never died. The move comes before server.tick so
        // the server sees the client's new position on that tick.
        for (int tick = 1; tick <= 200; tick++) {
            move.accept(player);
            server.tick();
            if (player.m_21224_()) return tick;
        }
        return -1;
    }

    private static void ballistic(ServerPlayer player) {
        player.onGround = false;
        // Each step rises by the current vertical speed, then speed becomes (speed - 0.08) * 0.98.
        // From 3.5 that gives 3.5, 3.3516 and so on, reaching zero after about 32 steps and about
        // 51 blocks up.
        player.setPos(player.m_20185_(), player.m_20186_() + player.m_20184_().y, player.m_20189_());
        player.m_20334_(0, (player.m_20184_().y - 0.08) * 0.98, 0);
    }

    @Test
    void risingEdgeLaunchesThePlayersStandingOnTop() {
        placeLauncher();
        ServerPlayer a = join(level, 0.5, 65.0, 0.5);
        ServerPlayer b = join(level, 0.1, 65.0, 0.9);
        // The horizontal motion is set so the asserts can show that the launch replaces only the
        // vertical part.
        a.m_20334_(0.2, 0, -0.1);
        // Set to 4 so the test can see the launch reset it to 0.
        a.f_19789_ = 4;
        ServerPlayer spectator = join(level, 0.5, 65.0, 0.5);
        spectator.spectator = true;
        // Grounded but half a block above the top face, so it must not be launched.
        ServerPlayer jumping = join(level, 0.5, 65.5, 0.5);
        // Two blocks to the side, off the launcher.
        ServerPlayer aside = join(level, 2.5, 65.0, 0.5);

        level.setPowered(POS, true);

        assertEquals(0.2, a.m_20184_().f_82479_);
        assertEquals(3.5, a.m_20184_().y);
        assertEquals(-0.1, a.m_20184_().f_82481_);
        assertEquals(0, a.f_19789_);
        // The first packet a launched player receives is a motion packet carrying its own id.
        assertTrue(a.f_8906_.sent.get(0) instanceof ClientboundSetEntityMotionPacket m && m.id() == a.m_19879_());
        assertEquals(3.5, b.m_20184_().y);
        for (ServerPlayer still : List.of(spectator, jumping, aside)) {
            assertEquals(0, still.m_20184_().y);
            assertTrue(still.f_8906_.sent.isEmpty());
        }
        // Two players were launched but there is one sound: one per firing.
        assertEquals(1, sounds(SoundEvents.f_11932_));
        assertTrue(powered());
    }

    @Test
    void onlyARisingEdgeFires() {
        level.setPowered(POS, true);
        placeLauncher();
        ServerPlayer player = join(level, 0.5, 65.0, 0.5);
        // The signal was set before placement, so the block starts powered and no rising edge has
        // happened yet.
        assertTrue(powered(), "POWERED follows the signal it was placed into");
        // A neighbour update while the block is already powered launches nobody.
        level.neighborChanged(POS);
        level.setPowered(POS, false);
        assertFalse(powered());
        assertEquals(0, player.m_20184_().y);

        player.spectator = true;
        // A rising edge with only a spectator on top launches nobody and plays no sound.
        level.setPowered(POS, true);
        assertEquals(0, sounds(SoundEvents.f_11932_), "no sound when nobody was launched");
        level.setPowered(POS, false);
        player.spectator = false;
        // A new rising edge after the signal dropped launches the player again.
        level.setPowered(POS, true);
        assertEquals(3.5, player.m_20184_().y);
    }

    @Test
    void launchedPlayerBurstsAtItsPeakAndDies() {
        placeLauncher();
        ServerPlayer player = join(level, 0.5, 65.0, 0.5);
        // About 56 blocks away horizontally, yet still sent the burst; a player in the nether is
        // sent nothing.
        ServerPlayer watcher = join(level, 40, 64, 40);
        ServerPlayer elsewhere = join(server.levels.get(Level.NETHER), 0.5, 65, 0.5);
        level.setPowered(POS, true);
        // Tracking starts at the launch itself, so fall damage is cancelled from the first tick.
        assertTrue(player.fall(30).isCanceled());

        int tick = flyUntilBurst(player, LauncherTest::ballistic);

        assertTrue(tick > 30 && tick < 40, "burst one block below the peak, at tick " + tick);
        // The burst is placed at the middle of the body: the feet's y plus half the height.
        double middle = player.m_20186_() + player.m_20206_() * 0.5D;
        assertEquals(1, sounds(SoundEvents.f_11928_));
        assertEquals(1, sounds(SoundEvents.f_11930_));
        // Sound 0 is the launch sound, so the first sound recorded at the burst sits at the body's
        // middle.
        assertEquals(middle, level.sounds.get(1).y());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123747_ && p.y() == middle));
        // A player's burst carries its entity id, the launcher column's x and z, and no profile.
        SkinBurstPacket packet = new SkinBurstPacket(player.m_19879_(), 0.5, middle, 0.5, null);
        assertEquals(List.of(packet), bursts(player));
        assertEquals(List.of(packet), bursts(watcher));
        assertTrue(bursts(elsewhere).isEmpty());
        var advancement = server.m_129889_().m_136041_(new ResourceLocation(Playerfireworksyeah.MODID, "become_firework"));
        assertTrue(player.m_8960_().m_135996_(advancement).m_8193_());
        // The advancement is granted exactly once.
        assertEquals(1, player.m_8960_().grants);
        assertEquals(new ResourceLocation(Playerfireworksyeah.MODID, "firework_launcher"),
                player.lastDamageSource.type().key().location());
        assertEquals("playerfireworksyeah.firework_launcher", player.lastDamageSource.type().value().msgId());

        // One more tick after death drops the tracking and sends no second burst.
        server.tick();
        assertFalse(player.fall(30).isCanceled(), "a dead player is no longer tracked");
        assertEquals(1, bursts(player).size());
    }

    @Test
    void otherBurstTriggers() {
        placeLauncher();
        // stuck under a ceiling 4 blocks up: bursts on the second tick without climbing
        ServerPlayer stalled = join(level, 0.5, 65.0, 0.5);
        level.setPowered(POS, true);
        // The position is pinned at 69 every tick, so the player stops gaining height after the
        // first move.
        assertEquals(3, flyUntilBurst(stalled, p -> { p.onGround = false; p.setPos(0.5, 69, 0.5); }));

        // lands again after one block of flight, without falling from its peak
        ServerPlayer landed = join(level, 0.5, 65.0, 0.5);
        // POWERED stays true after a firing, so the signal must go off and on again to make a new
        // rising edge.
        level.setPowered(POS, false);
        level.setPowered(POS, true);
        // A one-element array lets the lambda count ticks: airborne on the first call, grounded on
        // every later one.
        int[] ticks = {0};
        assertEquals(2, flyUntilBurst(landed, p -> { p.onGround = ticks[0]++ > 0; p.setPos(0.5, 66, 0.5); }));

        // keeps rising slowly: bursts when the rise phase times out
        ServerPlayer slow = join(level, 0.5, 65.0, 0.5);
        level.setPowered(POS, false);
        level.setPowered(POS, true);
        // At 0.01 blocks per tick the player has climbed only 1.2 blocks by tick 120, so the rise
        // phase timing out is what ends the flight there.
        assertEquals(120, flyUntilBurst(slow, p -> { p.onGround = false; p.setPos(0.5, p.m_20186_() + 0.01, 0.5); }));
    }

    @Test
    void fallDamageIsCancelledOnlyWhileTracked() {
        placeLauncher();
        // Ends of tracking: landing, water, riding, elytra flight, logout, and doing nothing,
        // where time alone must end it.
        List<Consumer<ServerPlayer>> ends = List.of(p -> p.onGround = true, p -> p.inWater = true,
                p -> p.passenger = true, p -> p.fallFlying = true, server::logout, p -> { });
        for (Consumer<ServerPlayer> end : ends) {
            ServerPlayer player = join(level, 0.5, 65.0, 0.5);
            level.setPowered(POS, false);
            level.setPowered(POS, true);
            int burst = flyUntilBurst(player, LauncherTest::ballistic);
            // Health is restored so the player outlives the burst.
            player.health = 20; // survives, as with a totem
            player.m_20334_(0, 0, 0);
            // This brings the ticks since launch to 599 in every case. For the no-op end, the
            // following tick, the 600th, must be what stops the tracking.
            for (int tick = burst; tick < 599; tick++) server.tick();
            assertTrue(player.fall(30).isCanceled(), "still tracked after the burst");
            assertEquals(0, player.fall(30).getDamageMultiplier());
            end.accept(player);
            server.tick();
            assertFalse(player.fall(30).isCanceled());
        }
        ServerPlayer stopped = join(level, 0.5, 65.0, 0.5);
        level.setPowered(POS, false);
        level.setPowered(POS, true);
        // The server is stopped before any tick, so the clearing cannot come from ticking.
        server.stop();
        assertFalse(stopped.fall(30).isCanceled(), "a server stop clears all tracking");
    }

    @Test
    void ownedHeadOnTopIsLaunchedInsteadAndBurstsAtItsApex() {
        placeLauncher();
        ServerPlayer onTop = join(level, 0.5, 65.0, 0.5);
        // About 100 blocks from the launcher and near the head's apex height, so it is sent the
        // burst; the player at about 300 blocks is not.
        ServerPlayer near = join(level, 100.5, 116, 0.5);
        ServerPlayer far = join(level, 300.5, 116, 0.5);
        ServerPlayer nether = join(server.levels.get(Level.NETHER), 0.5, 116, 0.5);
        GameProfile owner = new GameProfile(UUID.randomUUID(), "Owner");
        level.m_7731_(POS.m_7494_(), Blocks.PLAYER_HEAD.defaultBlockState(), 3);
        ((SkullBlockEntity) level.m_7702_(POS.m_7494_())).setOwner(owner);

        level.setPowered(POS, true);
        // With an owned head on top, the player is not launched, but the firing sound still plays
        // once.
        assertEquals(0, onTop.m_20184_().y);
        assertEquals(1, sounds(SoundEvents.f_11932_));
        for (int tick = 1; tick < 32; tick++) server.tick();
        // Four particles each tick for 31 ticks.
        assertEquals(31 * 4, level.particles.size());
        assertEquals(65.5, level.particles.get(0).y());
        // The particles split each tick's rise into quarters: the first tick rises 3.5, so the
        // second particle is 3.5 / 4 above the first.
        assertEquals(65.5 + 3.5 / 4, level.particles.get(1).y(), 1e-9);
        assertEquals(0, sounds(SoundEvents.f_11928_));
        // The 32nd tick is the apex, where the head bursts.
        server.tick();

        List<SkinBurstPacket> received = bursts(near);
        assertEquals(1, received.size());
        SkinBurstPacket packet = received.get(0);
        assertEquals(SkinBurstPacket.NO_ENTITY, packet.entityId());
        // 116.7 matches 65.5 plus the roughly 51.2 blocks that ballistic's update covers from
        // speed 3.5 in 32 steps.
        assertEquals(116.7, packet.y(), 0.01);
        // The head's burst carries the owner's profile in written form in place of an entity id.
        assertEquals(SkinBurstPacket.writeProfile(owner), packet.profile());
        assertTrue(bursts(far).isEmpty());
        assertTrue(bursts(nether).isEmpty());
        assertEquals(1, sounds(SoundEvents.f_11928_));
        assertEquals(1, sounds(SoundEvents.f_11930_));
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123747_));
    }

    @Test
    void headWithoutOwnerLaunchesThePlayers() {
        placeLauncher();
        ServerPlayer player = join(level, 0.5, 65.0, 0.5);
        level.m_7731_(POS.m_7494_(), Blocks.PLAYER_HEAD.defaultBlockState(), 3);
        // With no owner set, the head does not replace the players, so the player on top is
        // launched as usual.
        assertNull(((SkullBlockEntity) level.m_7702_(POS.m_7494_())).m_59779_());
        level.setPowered(POS, true);
        assertEquals(3.5, player.m_20184_().y);
    }
}
