package jp.norrilor.taikun.playerfireworksyeah.client;

import jp.norrilor.taikun.playerfireworksyeah.ModBlockEntities;
import jp.norrilor.taikun.playerfireworksyeah.ModParticles;
import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-only mod-bus wiring: particle provider, renderer and reload listener registration. */
@Mod.EventBusSubscriber(modid = Playerfireworksyeah.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The sprite set is only handed over inside this callback, so it is captured here for
        // ClientBurstHandler. Until this runs, every burst is skipped.
        event.registerSpriteSet(ModParticles.SKIN_SPARK.get(), sprites -> {
            ClientBurstHandler.setSparkSprites(sprites);
            // Sparks are spawned directly by ClientBurstHandler, so the provider itself is a stub.
            return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) -> null;
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.STACKING_PEDESTAL.get(),
                StackingPedestalRenderer::new);
    }

    /**
     * Both listeners only drop cached state. Point clouds are rebuilt on the next get(), and the
     * player models are rebaked on the next render.
     */
    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // Cached skin point clouds are rebuilt after a resource reload.
        event.registerReloadListener(
                (ResourceManagerReloadListener) manager ->
                        SkinPointCloud.clearCache());
        // The figure renderer caches two baked player models that go stale on reload.
        event.registerReloadListener(
                PlayerFigureRenderer.INSTANCE);
    }
}
