// Stand-in (stubs/), not the game.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image in memory, pixels as ABGR (red in the low byte). */
public class NativeImage implements AutoCloseable {
    public enum Format { RGBA }

    private final int width, height;
    private final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        NativeImage image = new NativeImage(Format.RGBA, read.getWidth(), read.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = read.getRGB(x, y);
                image.pixels[x + y * image.width] = argb & 0xFF00FF00 | (argb >> 16) & 0xFF | (argb & 0xFF) << 16;
            }
        }
        return image;
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    public int m_84985_(int x, int y) { return pixels[x + y * width]; }

    /** Reads the bound GL texture: there is no GL here, so it stays blank. */
    public void m_85045_(int level, boolean opaque) {}

    /**
     * Frees nothing, unlike the game's, which releases the pixels' native memory.
     */
    @Override
    public void close() {}
}
