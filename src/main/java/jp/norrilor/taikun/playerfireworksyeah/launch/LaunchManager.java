/*
 * Runs the server side of the player fireworks: a launched player gets a vertical kick and is
 * tracked each tick in ACTIVE until an end condition calls burst. burst plays effects, sends a
 * SkinBurstPacket to trackers and the player, grants an advancement and deals lethal damage.
 * Player heads follow a separate simulated path in SHOTS, stepped with GRAVITY and DRAG until the
 * apex, then burst with a profile packet to nearby clients. Both static collections change only in
 * launch, launchHead, the end-of-tick handler and server stop. While an entry stays in ACTIVE,
 * that player's fall events are cancelled, including after the burst until tracking ends.
 */
package jp.norrilor.taikun.playerfireworksyeah.launch;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.norrilor.taikun.playerfireworksyeah.ModAdvancements;
import jp.norrilor.taikun.playerfireworksyeah.ModDamageTypes;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;
import jp.norrilor.taikun.playerfireworksyeah.network.ModNetwork;
import jp.norrilor.taikun.playerfireworksyeah.network.SkinBurstPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * サーバー側の打ち上げ処理。
 *
 * プレイヤーを上空へ打ち上げ、頂点からの下降 / 天井への衝突 / 着地 / タイムアウトの
 * いずれかでバーストさせる。プレイヤーの頭部だけを打ち上げる処理も扱う。
 *
 * 追跡中のプレイヤーは落下ダメージを無効化する。
 */
@Mod.EventBusSubscriber(modid = Playerfireworksyeah.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LaunchManager {

    /** 打ち上げ初速 ( ブロック / チック ) */
    private static final double LAUNCH_POWER = 3.5D;
    /** 天井判定を有効にするのに必要な、打ち上げ地点からの最低上昇量 ( ブロック ) */
    private static final double MIN_CLIMB = 3.0D;
    /** 天井に当たったとみなすまでの、上昇しない連続チック数 */
    private static final int STALL_TICKS = 2;
    /** 頂点からこれだけ下がったら下降中とみなす ( ブロック ) */
    private static final double FALL_MARGIN = 1.0D;
    /** 上昇フェーズの最大チック数 */
    private static final int MAX_RISE_TICKS = 20 * 6;
    /** 打ち上げから追跡終了までの最大チック数 */
    private static final int MAX_TOTAL_TICKS = 20 * 30;

    /** 頭部打ち上げの物理定数 */
    private static final double GRAVITY = 0.08D;
    /**
     * Applied after gravity each tick; from 3.5 the head's velocity goes 3.5 → 3.3516 → 3.2062 and
     * first drops to zero or below on tick 32, so heads normally burst well before MAX_RISE_TICKS
     * (120).
     */
    private static final double DRAG = 0.98D;
    /** 頭部バーストのパケット送信半径 */
    private static final double BURST_RADIUS = 192.0D;

    /** 打ち上げ中のプレイヤー。キーは UUID */
    private static final Map<UUID, Launch> ACTIVE = new HashMap<>();
    /** 上昇中の頭部 */
    private static final List<HeadShot> SHOTS = new ArrayList<>();

    private LaunchManager() {
    }

    /** 打ち上げ中の頭部の状態 */
    private static final class HeadShot {
        ServerLevel level;
        /**
         * x and z stay fixed at the block centre; only y moves.
         */
        double x, y, z;
        double vy;
        int ticks;
        /** スキン用に直列化した GameProfile */
        CompoundTag profile;
    }

    /** 打ち上げ中の状態 */
    private static final class Launch {
        /**
         * MIN_CLIMB is measured from this height.
         */
        double startY;
        /**
         * Y from the previous tracked tick, used to count stalled ticks.
         */
        double lastY;
        /** 到達した最高 Y */
        double peakY;
        int ticks;
        /** 上昇していない連続チック数 ( 天井検出用 ) */
        int stalledTicks;
        /** 一度でも空中にいたか ( 打ち上げ直後の着地判定を防ぐ ) */
        boolean airborne;
        /** バースト済み */
        boolean burst;
    }

    /** プレイヤーを打ち上げる。 */
    public static void launch(ServerPlayer player) {
        // The new motion keeps the current motion's first and third components and replaces the
        // middle one with LAUNCH_POWER, then a motion packet built from the player goes to that
        // player's connection so the client applies the kick at once.
        Vec3 motion = player.m_20184_();
        player.m_20334_(motion.f_82479_, LAUNCH_POWER, motion.f_82481_);
        player.f_19789_ = 0.0F;
        player.f_19864_ = true;
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

        // put replaces any existing entry for the same UUID, so relaunching a tracked player
        // restarts tracking with fresh counters and burst=false.
        Launch launch = new Launch();
        launch.startY = player.m_20186_();
        launch.lastY = launch.startY;
        launch.peakY = launch.startY;
        ACTIVE.put(player.m_20148_(), launch);
    }

    /** 指定位置からプレイヤーの頭部を打ち上げ、頂点でバーストさせる。 */
    public static void launchHead(ServerLevel level, BlockPos pos, GameProfile owner) {
        // The start is the centre of the block column at pos and 1.5 above its bottom, e.g. pos
        // (10, 64, -3) gives (10.5, 65.5, -2.5); the profile is serialized now and only the tag is
        // kept.
        HeadShot shot = new HeadShot();
        shot.level = level;
        shot.x = pos.m_123341_() + 0.5D;
        shot.y = pos.m_123342_() + 1.5D;
        shot.z = pos.m_123343_() + 0.5D;
        shot.vy = LAUNCH_POWER;
        shot.profile = SkinBurstPacket.writeProfile(owner);
        SHOTS.add(shot);
    }

    /** 上昇中の頭部を更新し、頂点かタイムアウトでバーストさせる */
    private static void tickHeadShots() {
        if (SHOTS.isEmpty()) return;
        Iterator<HeadShot> it = SHOTS.iterator();
        while (it.hasNext()) {
            HeadShot shot = it.next();
            shot.ticks++;
            // fromY is kept so the trail spans the whole step just taken.
            final double fromY = shot.y;
            shot.y += shot.vy;
            shot.vy = (shot.vy - GRAVITY) * DRAG;
            // 移動区間にパーティクルを並べて軌跡を描く
            for (int i = 0; i < 4; i++) {
                // Samples fractions 0, 0.25, 0.5 and 0.75 of the step; the end point becomes the
                // first sample of the next tick's trail.
                double t = fromY + (shot.y - fromY) * (i / 4.0D);
                shot.level.m_8767_(ParticleTypes.f_123815_, shot.x, t, shot.z,
                        1, 0.03D, 0.0D, 0.03D, 0.0D);
            }
            // vy is tested after the update, so the burst happens on the first tick whose new
            // velocity is not positive, at the position just reached.
            if (shot.vy <= 0.0D || shot.ticks >= MAX_RISE_TICKS) {
                // 頂点に達したかタイムアウト
                burstHeadShot(shot);
                // Removal must go through the iterator; removing from SHOTS directly inside this
                // loop would throw ConcurrentModificationException.
                it.remove();
            }
        }
    }

    private static void burstHeadShot(HeadShot shot) {
        playBurstEffects(shot.level, shot.x, shot.y, shot.z);
        // Goes to players within BURST_RADIUS (192) blocks in the head's dimension, in profile
        // mode because no entity exists.
        ModNetwork.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        shot.x, shot.y, shot.z, BURST_RADIUS, shot.level.m_46472_())),
                SkinBurstPacket.ofProfile(shot.profile, shot.x, shot.y, shot.z));
    }

    /** バーストの効果音とパーティクルを出す */
    private static void playBurstEffects(ServerLevel level, double x, double y, double z) {
        level.m_6263_(null, x, y, z, SoundEvents.f_11928_, SoundSource.AMBIENT, 3.0F, 1.0F);
        level.m_6263_(null, x, y, z, SoundEvents.f_11930_, SoundSource.AMBIENT, 3.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The static state outlives a server instance, so clearing here keeps players and levels
        // from a stopped server from being ticked later.
        ACTIVE.clear();
        SHOTS.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so everything advances once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Heads tick before the empty check so they keep moving when no player is tracked.
        tickHeadShots();
        if (ACTIVE.isEmpty()) return;

        Iterator<Map.Entry<UUID, Launch>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Launch> entry = it.next();
            // The player is looked up by UUID each tick; a null lookup or a true m_213877_() drops
            // the entry, which also ends fall protection.
            ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
            if (player == null || player.m_213877_()) {
                it.remove();
                continue;
            }
            Launch launch = entry.getValue();
            launch.ticks++;

            if (!launch.burst) {
                double y = player.m_20186_();
                launch.peakY = Math.max(launch.peakY, y);
                // The 0.0001 tolerance treats tiny upward jitter as not rising.
                if (y > launch.lastY + 0.0001D) {
                    launch.stalledTicks = 0;
                } else {
                    launch.stalledTicks++;
                }
                launch.lastY = y;
                if (!player.m_20096_()) {
                    launch.airborne = true;
                }

                // Example: start 64, peak 70 means climbed; if y stays at 70 for two ticks,
                // stopped fires, and if y falls to 68.9 (below 70 - 1), descending fires.
                boolean climbed = launch.peakY - launch.startY >= MIN_CLIMB;
                // 上昇が止まった = 天井に頭を打った
                boolean stopped = climbed && launch.stalledTicks >= STALL_TICKS;
                // 頂点に達して下降し始めた
                boolean descending = y < launch.peakY - FALL_MARGIN;
                // 一度空中に出た後に着地した
                boolean landed = launch.airborne && player.m_20096_();
                // MAX_RISE_TICKS (120) caps the rise when nothing else fires; setting burst makes
                // this branch run once while the entry stays to keep cancelling fall damage.
                if (stopped || descending || landed || launch.ticks >= MAX_RISE_TICKS) {
                    burst(player);
                    launch.burst = true;
                }
            } else {
                // 死亡 / 着地 / 水中 / 騎乗 / 滑空 / タイムアウトで追跡を終える
                boolean done = player.m_21224_()
                        || player.m_20096_()
                        || player.m_20069_()
                        || player.m_20159_()
                        || player.m_21255_()
                        || launch.ticks >= MAX_TOTAL_TICKS;
                // MAX_TOTAL_TICKS (600) counts from the launch, not from the burst.
                if (done) {
                    it.remove();
                }
            }
        }
    }

    /** 打ち上げ追跡中のプレイヤーの落下ダメージを無効化する */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only server players can be in ACTIVE, so other entities are skipped.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (ACTIVE.containsKey(player.m_20148_())) {
            event.setDamageMultiplier(0.0F);
            event.setCanceled(true);
        }
    }

    /** プレイヤーを花火としてバーストさせ、即死させる。 */
    private static void burst(ServerPlayer player) {
        // The burst point is the player's x and z, with y raised by half of m_20206_().
        ServerLevel level = (ServerLevel) player.m_9236_();
        double x = player.m_20185_();
        double y = player.m_20186_() + player.m_20206_() * 0.5D;
        double z = player.m_20189_();

        playBurstEffects(level, x, y, z);
        // 追跡中のクライアントと本人にスキンバーストを送る
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                SkinBurstPacket.ofEntity(player.m_19879_(), x, y, z));

        ModAdvancements.award(player, ModAdvancements.BECOME_FIREWORK);

        // 専用のダメージタイプで即死させる
        DamageSource source = new DamageSource(
                level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(ModDamageTypes.FIREWORK_LAUNCHER));
        // 1.0E9F far exceeds normal health values.
        player.m_6469_(source, 1.0E9F);
    }
}
