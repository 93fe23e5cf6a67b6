// Stand-in (stubs/), not the game.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    public final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public PlayerInfo m_104949_(UUID id) { return players.get(id); }

    public PlayerInfo m_104938_(String name) {
        for (PlayerInfo info : players.values()) if (info.profile().getName().equalsIgnoreCase(name)) return info;
        return null;
    }
}
