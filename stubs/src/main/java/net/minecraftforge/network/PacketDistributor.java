// Stand-in (stubs/), not the game.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    /** Players in the point's dimension within its radius. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point -> {
        List<ServerPlayer> near = new ArrayList<>();
        for (ServerPlayer player : MinecraftServer.current.levels.get(point.dim()).players()) {
            double dx = player.m_20185_() - point.x(), dy = player.m_20186_() - point.y(), dz = player.m_20189_() - point.z();
            if (dx * dx + dy * dy + dz * dz < point.r2() * point.r2()) near.add(player);
        }
        return near;
    });
    /** The entity, when a player, and every player that sees it (all players of its level here). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        List<ServerPlayer> players = new ArrayList<>();
        if (entity instanceof ServerPlayer self) players.add(self);
        for (ServerPlayer player : ((ServerLevel) entity.m_9236_()).players()) if (player != entity) players.add(player);
        return players;
    });

    private final Function<T, List<ServerPlayer>> selector;

    private PacketDistributor(Function<T, List<ServerPlayer>> selector) { this.selector = selector; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> selector.apply(input.get())); }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    /**
     * Forge's TargetPoint can also name an excluded player that NEAR skips; this record has no
     * such field.
     */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {}
}
