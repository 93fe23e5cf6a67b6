package jp.norrilor.taikun.playerfireworksyeah.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.item.MergedItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * BlockEntityWithoutLevelRenderer that draws a merged-model item as the stack of its
 * parts: part 0 at the bottom, each later part stacked on top via a small Y step plus a
 * tiny Z step, each turned 90° about X.
 */
public final class MergedItemRenderer extends BlockEntityWithoutLevelRenderer {

    public static final MergedItemRenderer INSTANCE = new MergedItemRenderer();

    /** One texture pixel (1/16 block). */
    private static final float PIXEL = 1.0f / 16.0f;
    /** Z step per part keeps coplanar item quads from z-fighting. */
    private static final float LAYER_DEPTH = 0.01f;
    /** Rotation about X applied to each part. */
    private static final float TURN_DEGREES = 90.0f;

    /**
     * This is one static flag shared by every call. Any nested call made while it is set draws
     * nothing.
     */
    private static boolean rendering;

    private MergedItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                          MultiBufferSource buffers, int packedLight, int packedOverlay) {
        List<ItemStack> parts = MergedItem.parts(stack);
        // A stack with no parts draws nothing, and so does a nested call made while another part
        // is being drawn.
        if (parts.isEmpty() || rendering) {
            return;
        }
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Start the column below the origin, half a pixel per additional part.
        float bottom = -(parts.size() - 1) * PIXEL * 0.5f;
        // Re-entrancy guard: drawing a part through the item renderer for a custom
        // BEWLR part would call back into this method.
        rendering = true;
        // The finally block clears the flag even if a part throws; otherwise every later merged
        // item would render empty.
        try {
            // The outer push/pop balances the 0.5 offset. Each part has its own inner pair so
            // translations and turns do not pile up from part to part.
            poseStack.m_85836_();
            poseStack.m_252880_(0.5f, 0.5f, 0.5f);
            for (int i = 0; i < parts.size(); i++) {
                ItemStack part = parts.get(i);
                poseStack.m_85836_();
                // Z grows by LAYER_DEPTH per part, so part 2 sits 0.02 in front of part 0.
                poseStack.m_252880_(0.0f, bottom + i * PIXEL * 2.0f, i * LAYER_DEPTH);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(TURN_DEGREES));
                // GUI display context gives flat, front-facing sprite quads.
                BakedModel model = itemRenderer.m_174264_(part, level, null, 0);
                itemRenderer.m_115143_(part, ItemDisplayContext.GUI, false, poseStack, buffers,
                                       packedLight, packedOverlay, model);
                poseStack.m_85849_();
            }
            poseStack.m_85849_();
        } finally {
            rendering = false;
        }
    }
}
