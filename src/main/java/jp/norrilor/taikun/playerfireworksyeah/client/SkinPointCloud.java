package jp.norrilor.taikun.playerfireworksyeah.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.lwjgl.opengl.GL11;
import org.slf4j.Logger;

/**
 * Builds a point cloud of a player skin's face and caches it per skin texture.
 *
 * Only the two head front faces (base face at (8,8), hat layer at (40,8)) are read,
 * the hat drawn over the base. A capped LRU keeps memory bounded, and the cache is
 * dropped on resource reload (via {@link ClientSetup}).
 */
public final class SkinPointCloud {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Side length of the head face grid. */
    public static final int GRID = 8;

    /**
     * The LinkedHashMap below is built in access order (third argument true), so get() refreshes
     * an entry and eviction drops the least recently used skin.
     */
    private static final int MAX_CACHE = 64;

    /** Minimum skin pixel alpha that counts as visible. */
    private static final int ALPHA_CUTOFF = 16;

    private SkinPointCloud() {}

    /**
     * One visible face pixel: centred grid offsets (x, y in [-3.5, 3.5]) and its RGB
     * colour in [0, 1].
     */
    public record Point(float dx, float dy, float r, float g, float b) {}

    private static final Map<ResourceLocation, List<Point>> CACHE =
            new LinkedHashMap<>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<ResourceLocation, List<Point>> eldest) {
                    // This runs after each put: adding a 65th entry evicts the eldest, keeping at
                    // most MAX_CACHE entries.
                    return size() > MAX_CACHE;
                }
            };

    /** Returns the cloud for a skin, building and caching it on first request. */
    public static List<Point> get(ResourceLocation skin) {
        List<Point> cached = CACHE.get(skin);
        if (cached != null) {
            return cached;
        }
        List<Point> points = build(skin);
        // Empty results are not cached, so an unreadable skin is retried next time.
        if (!points.isEmpty()) {
            CACHE.put(skin, points);
        }
        return points;
    }

    private static List<Point> build(ResourceLocation skin) {
        NativeImage image = readFromResources(skin);
        // Fall back to reading the uploaded GL texture (render thread only).
        if (image == null) {
            image = readFromGl(skin);
        }
        if (image == null) {
            LOGGER.warn("Could not read skin texture {}", skin);
            return Collections.emptyList();
        }
        // The finally block closes the image on success and on failure, since a NativeImage holds
        // memory outside the Java heap.
        try {
            return toPoints(image);
        } finally {
            image.close();
        }
    }

    /** Samples both head faces into the 8×8 grid and extracts the opaque pixels. */
    private static List<Point> toPoints(NativeImage skin) {
        int[] grid = new int[GRID * GRID];
        // Order matters: the hat is copied second, so its visible pixels overwrite the base face,
        // while its near-transparent pixels leave the base showing.
        blit(grid, skin, 8, 8);   // base face
        blit(grid, skin, 40, 8);  // hat overlay

        List<Point> points = new ArrayList<>(GRID * GRID);
        // Example: gx 0 gives dx -3.5 and gx 7 gives dx +3.5.
        float centre = (GRID - 1) / 2.0f; // 3.5: centre of the grid
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int argb = grid[gx + gy * GRID];
                // blit always writes alpha 0xFF, so a cell whose alpha is still 0 had no pixel at
                // or above the cutoff in either layer.
                if ((argb >>> 24) == 0) {
                    continue; // no visible pixel at this cell
                }
                points.add(new Point(
                        gx - centre,
                        gy - centre,
                        ((argb >> 16) & 0xFF) / 255.0f,
                        ((argb >> 8) & 0xFF) / 255.0f,
                        (argb & 0xFF) / 255.0f));
            }
        }
        return points;
    }

    /**
     * Copies one 8×8 face starting at (u, v) into the grid as opaque ARGB, flipped
     * vertically so grid row 0 holds the face's bottom row. Pixels below the alpha
     * cutoff are skipped.
     */
    private static void blit(int[] grid, NativeImage skin, int u, int v) {
        for (int iy = 0; iy < GRID; iy++) {
            for (int ix = 0; ix < GRID; ix++) {
                int sx = u + ix;
                int sy = v + iy;
                // The hat face needs an image at least 48 wide and 16 high; a smaller image
                // contributes only the cells that fall inside it.
                if (sx >= skin.m_84982_() || sy >= skin.m_85084_()) {
                    continue;
                }
                // The pixel comes back as ABGR with red in the low byte, so the channels are
                // swapped into ARGB for the grid.
                int abgr = skin.m_84985_(sx, sy);
                if (((abgr >>> 24) & 0xFF) < ALPHA_CUTOFF) {
                    continue; // near-transparent pixels
                }
                int r = abgr & 0xFF;
                int g = (abgr >>> 8) & 0xFF;
                int b = (abgr >>> 16) & 0xFF;
                // Example: the face's top row (iy 0) lands in grid row 7, gets dy +3.5, and ends
                // up highest in the burst.
                int gy = (GRID - 1) - iy; // flip so the grid's y axis points up
                grid[ix + gy * GRID] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static NativeImage readFromResources(ResourceLocation location) {
        // The resource lookup only finds textures backed by a resource. For anything else it
        // returns null, and build then tries the GL copy.
        Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
        if (resource.isEmpty()) {
            return null;
        }
        try (InputStream in = resource.get().m_215507_()) {
            return NativeImage.m_85058_(in);
        } catch (Exception e) {
            LOGGER.warn("Failed to read skin {} from resources", location, e);
            return null;
        }
    }

    private static NativeImage readFromGl(ResourceLocation location) {
        // GL calls need the render thread. Elsewhere this returns null, and since empty clouds are
        // not cached, a later call can retry.
        if (!RenderSystem.isOnRenderThread()) {
            return null;
        }
        try {
            AbstractTexture texture = Minecraft.m_91087_().m_91097_().m_118506_(location);
            if (texture == null) {
                return null;
            }
            int id = texture.m_117963_();
            if (id <= 0) {
                return null;
            }
            // The size queries below read whichever texture is bound, so it must be bound first.
            GlStateManager._bindTexture(id);
            int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
            int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
            if (width <= 0 || height <= 0) {
                return null;
            }
            NativeImage image = new NativeImage(NativeImage.Format.RGBA, width, height, false);
            image.m_85045_(0, false);
            return image;
        } catch (Exception e) {
            LOGGER.warn("Failed to read skin {} from GL", location, e);
            return null;
        }
    }

    /** Drops the cache (resource reload). */
    public static void clearCache() {
        CACHE.clear();
    }
}
