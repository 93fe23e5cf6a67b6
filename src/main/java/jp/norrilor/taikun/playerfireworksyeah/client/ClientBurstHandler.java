package jp.norrilor.taikun.playerfireworksyeah.client;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.network.SkinBurstPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Client-side execution of a skin-burst: samples the launched player's skin pixels
 * (cached via {@link SkinPointCloud}) and spawns one {@link SkinSparkParticle} per
 * subdivided pixel, laid out as the skin face in a vertical plane facing the camera.
 */
public final class ClientBurstHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** World size of one skin pixel in blocks. */
    private static final double PIXEL_SIZE = 1.25;
    /** Particles per skin pixel along each axis of the pixel face. */
    private static final int SUBDIVISION = 3;
    /** Base size of each spark particle, in blocks. */
    private static final float SPARK_SIZE = 0.28f;
    /** Particle quad size variety around {@link #SPARK_SIZE}: ×(1 ± this). */
    private static final float SIZE_VARIANCE = 0.35f;
    /** In-pixel scatter jitter so the sub-grid is not perfectly regular. */
    private static final double JITTER = 0.25;

    /** Sprite set registered for the spark particle; injected at registration time. */
    private static SpriteSet sparkSprites;

    private ClientBurstHandler() {}

    public static void setSparkSprites(SpriteSet sprites) {
        sparkSprites = sprites;
    }

    /**
     * Renders one player-launched firework burst. Any failure is logged instead of
     * thrown.
     */
    public static void spawn(SkinBurstPacket msg) {
        // Catching Throwable keeps a bad packet, profile or skin image from escaping to the
        // caller; the burst is dropped and only the log records it.
        try {
            doSpawn(msg);
        } catch (Throwable t) {
            LOGGER.error("Failed to spawn skin firework burst", t);
        }
    }

    private static void doSpawn(SkinBurstPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        // Read once into a local so the null check and every particle below use the same sprite
        // set. It stays null until the particle provider callback in ClientSetup has run.
        SpriteSet sprites = sparkSprites;
        if (sprites == null) {
            LOGGER.warn("Spark sprites are not available yet - skipping burst");
            return;
        }

        // The launched player's skin: prefer the profile snapshot, fall back to the
        // in-world player entity.
        ResourceLocation skin;
        String owner;
        // The profile path needs no entity lookup, so it does not depend on the launching player
        // being present in this level.
        if (msg.profile() != null) {
            GameProfile profile = NbtUtils.m_129228_(msg.profile());
            if (profile == null) {
                LOGGER.warn("Burst carried an unreadable game profile - skipping");
                return;
            }
            skin = mc.m_91109_().m_240306_(profile);
            owner = profile.getName();
        } else {
            Entity entity = level.m_6815_(msg.entityId());
            if (!(entity instanceof AbstractClientPlayer player)) {
                LOGGER.warn("Burst entity {} is not a client player ({})", msg.entityId(), entity);
                return;
            }
            skin = player.m_108560_();
            owner = player.m_36316_().getName();
        }

        List<SkinPointCloud.Point> points = SkinPointCloud.get(skin);
        if (points.isEmpty()) {
            LOGGER.warn("No skin pixels for {} ({}) - skipping burst", owner, skin);
            return;
        }
        // Horizontal view direction burst -> camera (up component dropped).
        Vec3 camera = mc.f_91063_.m_109153_().m_90583_();
        double nx = camera.f_82479_ - msg.x();
        double nz = camera.f_82481_ - msg.z();
        double len = Math.sqrt(nx * nx + nz * nz);
        // When the camera is straight above or below the burst there is no horizontal direction,
        // so +Z is used instead of dividing by a near-zero length.
        if (len < 1.0e-4) {
            nx = 0.0;
            nz = 1.0;
        } else {
            nx /= len;
            nz /= len;
        }
        // Right vector in the horizontal plane (viewer's screen "right").
        double rightX = nz;
        double rightZ = -nx;

        double step = 1.0 / SUBDIVISION;
        int spawned = 0;
        // Each visible pixel yields SUBDIVISION² particles, so a fully opaque face gives 64 × 9 =
        // 576 sparks.
        for (SkinPointCloud.Point point : points) {
            for (int sy = 0; sy < SUBDIVISION; sy++) {
                for (int sx = 0; sx < SUBDIVISION; sx++) {
                    // Before jitter, the sub-centres sit at -1/3, 0 and +1/3 of a pixel. A point
                    // at dx 3.5 therefore spans about 3.17 to 3.83, and the whole face is about 8
                    // × 1.25 = 10 blocks wide.
                    double px = point.dx() + (sx + 0.5) * step - 0.5
                            + (level.f_46441_.m_188500_() - 0.5) * JITTER;
                    double py = point.dy() + (sy + 0.5) * step - 0.5
                            + (level.f_46441_.m_188500_() - 0.5) * JITTER;
                    float size = SPARK_SIZE * (1.0f
                            + (level.f_46441_.m_188501_() * 2.0f - 1.0f) * SIZE_VARIANCE);
                    // The offsets are targets, not velocities: horizontal along the right vector
                    // and vertical along world Y, with grid y pointing up.
                    mc.f_91061_.m_107344_(new SkinSparkParticle(
                            level, msg.x(), msg.y(), msg.z(),
                            rightX * px * PIXEL_SIZE, py * PIXEL_SIZE, rightZ * px * PIXEL_SIZE,
                            point.r(), point.g(), point.b(), size, sprites));
                    spawned++;
                }
            }
        }
        LOGGER.debug("Spawned {} skin sparks for {}", spawned, owner);
    }
}
