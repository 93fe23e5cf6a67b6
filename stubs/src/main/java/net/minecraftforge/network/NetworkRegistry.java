// Stand-in (stubs/), not the game.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** Every channel built, by name. */
    public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {}

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepts;
        private Predicate<String> serverAccepts;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepts) { clientAccepts = accepts; return this; }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepts) { serverAccepts = accepts; return this; }

        public SimpleChannel simpleChannel() {
            if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refuses its own version");
            }
            SimpleChannel channel = new SimpleChannel(name);
            // A repeated name replaces the earlier channel here; Forge refuses to register a
            // channel name twice.
            CHANNELS.put(name, channel);
            return channel;
        }
    }
}
