// Stand-in (stubs/), not the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix4f;

/** Records each draw: which model, into which buffer, at which pose. */
public class PlayerModel<T extends LivingEntity> {
    public record Draw(PlayerModel<?> model, VertexConsumer buffer, Matrix4f pose) {}

    public static final List<Draw> DRAWN = new ArrayList<>();

    public final ModelPart root;
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
        this.slim = slim;
    }

    /**
     * Records the pose instead of writing vertices; light, overlay and colour are ignored.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        DRAWN.add(new Draw(this, buffer, new Matrix4f(poseStack.last())));
    }
}
