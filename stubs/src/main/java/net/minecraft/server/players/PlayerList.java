// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players)
            if (player.m_20148_().equals(id))
                return player;
        return null;
    }

    /** Host: the player joins (and is added to its level). */
    public void add(ServerPlayer player) {
        if (!players.contains(player))
            players.add(player);
        player.m_284548_().m_7967_(player);
    }

    /** Host: the player logs out: PlayerLoggedOutEvent, then it leaves its level and the list. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9236_().removeEntity(player);
        players.remove(player);
    }
}
