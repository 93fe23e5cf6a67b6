// Stand-in (stubs/), not the game.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Draws a block entity through the renderer registered for its type. */
public class BlockEntityRenderDispatcher {
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        // A type with no registered provider throws a NullPointerException here, while the game
        // draws nothing for it.
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) renderers.computeIfAbsent(entity.type,
                type -> providers.get(type).m_173570_(new BlockEntityRendererProvider.Context()));
        renderer.m_6922_(entity, partialTick, poseStack, buffers, 0xF000F0, 0);
    }
}
