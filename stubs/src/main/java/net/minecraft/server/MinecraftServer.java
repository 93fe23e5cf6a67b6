// Stand-in (stubs/), not the game.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

/** The integrated server: an overworld and a nether, players, and ticks driven by the caller. */
public class MinecraftServer {
    /** The running server, as Forge's lifecycle hooks keep it. */
    public static MinecraftServer current;

    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList();
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipes = new RecipeManager(standin.Host.modRoots());

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        current = this;
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public PlayerList m_6846_() { return playerList; }

    public RecipeManager getRecipeManager() { return recipes; }

    /** A player logs in at the given feet position. */
    public ServerPlayer join(ServerLevel level, GameProfile profile, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, profile);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        playerList.players.add(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        playerList.players.remove(player);
        player.removed = true;
    }

    /** One server tick: START, the levels' game time and living entities, then END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.gameTime++;
            // Only living entities are ticked here, and only their item use; the game ticks every
            // entity in each level.
            for (Entity entity : level.entities.toArray(new Entity[0])) if (entity instanceof LivingEntity living) living.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        current = null;
    }
}
