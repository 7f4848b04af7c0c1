// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A server player (no connection); PlayerList.add puts it into its level. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Teleport, across levels too (posts PlayerChangedDimensionEvent when the level changes). */
    public void m_8999_(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        moveTo(destination);
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    private void moveTo(ServerLevel destination) {
        ServerLevel from = m_284548_();
        if (destination == from)
            return;
        from.removeEntity(this);
        setLevel(destination);
        destination.m_7967_(this);
        ResourceKey<Level> fromKey = from.m_46472_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, destination.m_46472_()));
    }
}
