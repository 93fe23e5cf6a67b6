// Stand-in (stubs/), not the game.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages by id; sending writes the id and the encoder's bytes, receiving reads them back. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new TreeMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /** The bytes of one message on its way to a client. */
    public record Payload(SimpleChannel channel, byte[] data) implements Packet<ClientGamePacketListener> {}

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public Set<Integer> messageIds() { return byId.keySet(); }

    /**
     * The direction argument is ignored here; Forge's channel drops a message arriving in a
     * direction other than the one given.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byId.put(index, message);
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> byte[] encode(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(registered.id());
        registered.encoder().accept(message, buf);
        byte[] data = new byte[buf.unwrap().readableBytes()];
        buf.unwrap().readBytes(data);
        return data;
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Payload payload = new Payload(this, encode(message));
        for (ServerPlayer player : target.players().get()) player.f_8906_.m_9829_(payload);
    }

    /** The receiving side: decodes with the registered decoder and runs the handler. */
    @SuppressWarnings("unchecked")
    public <M> M receive(byte[] data) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        // An unknown id leaves registered null here; Forge's channel logs an invalid index and
        // drops the message.
        Message<M> registered = (Message<M>) byId.get(buf.m_130242_());
        M message = registered.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        registered.handler().accept(message, () -> context);
        return message;
    }
}
