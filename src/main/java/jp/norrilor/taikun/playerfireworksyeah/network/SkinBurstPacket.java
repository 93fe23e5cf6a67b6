/*
 * Carries a burst position plus either an entity id or a serialized GameProfile to the client,
 * where handle defers to ClientBurstHandler.spawn on the main thread. ofEntity and ofProfile build
 * the two modes, and writeProfile makes the tag the server stores for heads. encode and decode
 * must write and read the fields in the same order.
 */
package jp.norrilor.taikun.playerfireworksyeah.network;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import jp.norrilor.taikun.playerfireworksyeah.client.ClientBurstHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 指定位置でスキンのバーストを起こす S->C パケット。
 * 2 つのモードを持つ:
 *  - エンティティモード ( entityId がエンティティ ID ): そのエンティティのスキンを使う。
 *  - プロファイルモード ( entityId == NO_ENTITY、profile != null ):
 *    直列化した GameProfile のスキンを使う。
 */
public record SkinBurstPacket(int entityId, double x, double y, double z, @Nullable CompoundTag profile) {

    /**
     * Sentinel marking profile mode; ofProfile always sets it.
     */
    public static final int NO_ENTITY = -1;

    public static SkinBurstPacket ofEntity(int entityId, double x, double y, double z) {
        return new SkinBurstPacket(entityId, x, y, z, null);
    }

    public static SkinBurstPacket ofProfile(CompoundTag profile, double x, double y, double z) {
        return new SkinBurstPacket(NO_ENTITY, x, y, z, profile);
    }

    public static void encode(SkinBurstPacket msg, FriendlyByteBuf buf) {
        // This order is the wire format: id, x, y, z, then the nullable tag.
        buf.m_130130_(msg.entityId);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.m_130079_(msg.profile);
    }

    public static SkinBurstPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads happen in the order
        // encode wrote them.
        return new SkinBurstPacket(buf.m_130242_(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.m_130260_());
    }

    public static void handle(SkinBurstPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the work off the network thread, and DistExecutor keeps the
        // client-only handler from running on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientBurstHandler.spawn(msg)));
        // Marked handled at once, though the queued work runs later.
        context.setPacketHandled(true);
    }

    /** GameProfile を NBT に直列化する。 */
    public static CompoundTag writeProfile(GameProfile profile) {
        // A new tag is created on each call, so each caller gets its own result.
        return NbtUtils.m_129230_(new CompoundTag(), profile);
    }
}
