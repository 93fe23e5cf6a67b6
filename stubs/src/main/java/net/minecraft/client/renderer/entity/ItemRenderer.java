// Stand-in (stubs/), not the game.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.joml.Matrix4f;
import standin.Data;

/** Looks up item models; a builtin/entity model goes to the item's renderer, any other draw is recorded. */
public class ItemRenderer {
    public record Draw(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    public final List<Draw> draws = new ArrayList<>();

    /**
     * Ignores level, entity and seed, which the game uses to pick the model's item overrides.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        ResourceLocation id = stack.m_41720_().id();
        ResourceLocation model = new ResourceLocation(id.getNamespace(), "item/" + id.getPath());
        for (ResourceLocation at = model; at != null; ) {
            JsonObject json = Data.json("assets/" + at.getNamespace() + "/models/" + at.getPath() + ".json");
            String parent = json == null || !json.has("parent") ? null : json.get("parent").getAsString();
            if ("builtin/entity".equals(parent)) return new BakedModel(model, true);
            at = parent == null || parent.startsWith("builtin/") ? null : new ResourceLocation(parent);
        }
        return new BakedModel(model, false);
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (model.isCustomRenderer()) {
            IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, context, pose, buffers, light, overlay);
        } else {
            // Records the pose as passed, while the game first applies the model's display
            // transform for the context.
            draws.add(new Draw(stack, context, new Matrix4f(pose.last())));
        }
    }
}
