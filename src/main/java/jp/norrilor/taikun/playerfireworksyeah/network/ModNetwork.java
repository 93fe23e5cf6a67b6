/*
 * Builds one Forge SimpleChannel and registers SkinBurstPacket on it as a server-to-client
 * message, wiring its encode, decode and handle methods.
 */
package jp.norrilor.taikun.playerfireworksyeah.network;

import java.util.Optional;

import jp.norrilor.taikun.playerfireworksyeah.Playerfireworksyeah;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** スキンバーストパケット用のネットワークチャンネル。 */
public final class ModNetwork {

    /**
     * Both sides accept only an exact match of this string, so a peer with any other version is
     * refused.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(Playerfireworksyeah.MODID, "main"))
            .networkProtocolVersion(() -> VERSION)
            .clientAcceptedVersions(VERSION::equals)
            .serverAcceptedVersions(VERSION::equals)
            .simpleChannel();

    private ModNetwork() {
    }

    /**
     * Must run before the first CHANNEL.send; id 0 is the only message, and the direction limits
     * it to play-phase server-to-client traffic.
     */
    public static void register() {
        CHANNEL.registerMessage(0, SkinBurstPacket.class,
                SkinBurstPacket::encode,
                SkinBurstPacket::decode,
                SkinBurstPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
