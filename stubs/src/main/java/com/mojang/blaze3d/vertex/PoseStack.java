// Stand-in (stubs/), not the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Matrix4f()); }

    /**
     * Gives a bare matrix; the game's gives a Pose with normals.
     */
    public Matrix4f last() { return poses.getLast(); }

    public int depth() { return poses.size(); }

    public void m_85836_() { poses.addLast(new Matrix4f(last())); }

    public void m_85849_() { poses.removeLast(); }

    public void m_252880_(float x, float y, float z) { last().translate(x, y, z); }

    public void m_85841_(float x, float y, float z) { last().scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { last().rotate(rotation); }
}
