// Stand-in (stubs/), not the game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.simple.SimpleChannel;

/** The client: its level, camera, particles, skins, resources and renderers; it draws nothing. */
public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final SkinManager skinManager = new SkinManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    private ClientPacketListener connection;

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public SkinManager m_91109_() { return skinManager; }

    public ResourceManager m_91098_() { return resourceManager; }

    public TextureManager m_91097_() { return textureManager; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public EntityModelSet m_167973_() { return entityModels; }

    public ClientPacketListener m_91403_() { return connection; }

    /** Joins the integrated server as the given player: what its connection sends now reaches this client. */
    public void join(ServerPlayer player, ClientLevel level) {
        f_91073_ = level;
        connection = new ClientPacketListener();
        player.f_8906_.client = this::receive;
    }

    /**
     * Handles only channel payloads and block entity data; the game's client handles every packet,
     * but here any other packet is dropped.
     */
    public void receive(Packet<?> packet) {
        if (packet instanceof SimpleChannel.Payload payload) {
            payload.channel().receive(payload.data());
        } else if (packet instanceof ClientboundBlockEntityDataPacket data && f_91073_ != null) {
            BlockEntity entity = f_91073_.m_7702_(data.pos());
            if (entity != null) entity.onDataPacket(data);
        }
    }

    /** A resource reload (F3+T): every registered reload listener runs. */
    public void reloadResources() { reloadListeners.forEach(listener -> listener.m_6213_(resourceManager)); }
}
