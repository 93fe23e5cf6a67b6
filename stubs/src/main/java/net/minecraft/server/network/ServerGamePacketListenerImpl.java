// Stand-in (stubs/), not the game.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;

/** A player's connection: records what is sent, and hands it to the client when one is attached. */
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public Consumer<Packet<?>> client;

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (client != null) client.accept(packet);
    }
}
