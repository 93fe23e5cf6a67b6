// Stand-in (stubs/), not the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(SimpleParticleType type, double x, double y, double z, int count) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension, server.registryAccess());
        this.server = server;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player && !player.m_213877_()) players.add(player);
        return players;
    }

    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz,
                       double speed) {
        // Records the burst instead of sending it and returns the particle count; the game returns
        // how many players it reached.
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }

    /** Sends the block entity's update packet to the players in this level. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity entity = m_7702_(pos);
        Packet<?> packet = entity == null ? null : entity.m_58483_();
        if (packet != null) for (ServerPlayer player : players()) player.f_8906_.m_9829_(packet);
    }
}
