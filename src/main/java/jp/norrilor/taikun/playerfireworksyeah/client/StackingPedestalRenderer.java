/*
 * Draws the items held by a pedestal block entity as a column above its top face, one item per
 * list entry and in list order. Each item is half size and spins about the vertical axis at a rate
 * tied to world time. The item renderer is fetched once at construction and reused on every frame,
 * and the model seed comes from the block position, so a given pedestal always passes the same
 * seed.
 */
package jp.norrilor.taikun.playerfireworksyeah.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.block.StackingPedestalBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 重ね台(Stacking Pedestal)に積まれたアイテムを上方向に一列に並べて描画する。
 *
 * <p>各アイテムはゆっくりと自転させる。モデル選択のシード値はブロック座標から
 * 決定的に派生するため、呼び出し毎に見た目が変わらない。</p>
 */
public class StackingPedestalRenderer implements BlockEntityRenderer<StackingPedestalBlockEntity> {

    /** 台座モデルの上面(y=14/16)。 */
    private static final float TOP = 14.0f / 16.0f;
    /** 1つ目のアイテムを上面から少し浮かせる高さ(ブロック単位)。 */
    private static final float LIFT = 0.16f;
    /** スタック内アイテム間の縦方向の間隔(ブロック単位)。 */
    private static final float STEP = 0.20f;
    /** 台に載せるアイテムのスケール。 */
    private static final float SCALE = 0.5f;
    /** 自転速度(度/tick)。 */
    private static final float SPIN_DEGREES_PER_TICK = 1.5f;

    private final ItemRenderer itemRenderer;

    public StackingPedestalRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_6922_(StackingPedestalBlockEntity pedestal, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        List<ItemStack> items = pedestal.getItems();
        if (items.isEmpty()) return;

        Level level = pedestal.m_58904_();
        // Game time plus the partial tick gives smooth rotation between ticks, so at 100.5 ticks
        // the angle is 150.75 degrees. Without a level the angle stays 0.
        float time = level == null ? 0.0f : level.m_46467_() + partialTick;

        // The packed position is cut down to an int, so a given position always yields the same
        // seed.
        int seed = (int) pedestal.m_58899_().m_121878_();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            // Each item's transforms are pushed here and popped at the end of the loop, so they do
            // not pile onto the next item.
            poseStack.m_85836_();
            // The item is centred in the block. Item 0 sits at 0.875 + 0.16 = 1.035 blocks and
            // item 2 at 1.435 blocks.
            poseStack.m_252880_(0.5f, TOP + LIFT + STEP * i, 0.5f);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * SPIN_DEGREES_PER_TICK));
            poseStack.m_85841_(SCALE, SCALE, SCALE);

            BakedModel model = itemRenderer.m_174264_(stack, level, null, seed);
            itemRenderer.m_115143_(stack, ItemDisplayContext.FIXED, false, poseStack, buffers,
                    packedLight, packedOverlay, model);
            poseStack.m_85849_();
        }
    }
}
