// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions kind, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final MinecraftServer server;
    private int clearTime, rainTime;
    private BlockPos spawn;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities())
            if (entity instanceof ServerPlayer player)
                players.add(player);
        return players;
    }

    public Entity m_8791_(UUID id) {
        return byUuid(id);
    }

    /** Records the particles; returns how many players of this level are within 32 blocks of them. */
    public <T extends ParticleOptions> int m_8767_(T kind, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(kind, x, y, z, count, dx, dy, dz, speed));
        int seen = 0;
        for (ServerPlayer player : m_6907_())
            if (player.m_20238_(new Vec3(x, y, z)) <= 32 * 32)
                seen++;
        return seen;
    }

    /**
     * The thundering flag is ignored here; the game also sets thundering and uses the second value
     * as the thunder time too.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
    }

    @Override
    public void setRaining(boolean raining) {
        super.setRaining(raining);
        if (raining)
            clearTime = 0;
    }

    public int clearTime() {
        return clearTime;
    }

    public BlockPos m_220360_() {
        return spawn != null ? spawn : m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
    }

    /** Host (called by MinecraftServer.tick): game time, weather countdown (clear time, then rain time toggles rain), then every entity not yet ticked this server tick. */
    public void tick() {
        advanceTime();
        if (clearTime > 0) {
            clearTime--;
            raining = false;
        } else if (rainTime > 0 && --rainTime == 0) {
            raining = !raining;
        }
        for (Entity entity : new ArrayList<>(entities()))
            if (!entity.m_146911_() && entity.m_9236_() == this && server.tickedThisTick.add(entity))
                entity.m_8119_();
        for (Entity entity : new ArrayList<>(entities()))
            if (entity.m_146911_())
                removeEntity(entity);
    }
}
