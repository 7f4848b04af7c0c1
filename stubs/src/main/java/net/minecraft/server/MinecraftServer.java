// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The integrated server: overworld, the Nether, the End and the Outer Lands, and the player list. */
public class MinecraftServer {
    public static final ResourceKey<Level> OUTER_LANDS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thaumcraft", "outer_lands"));

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    /** Host: entities already ticked in the current server tick (one that changes level is not ticked twice). */
    public final Set<Entity> tickedThisTick = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean pvp = true;

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_, OUTER_LANDS))
            levels.put(key, new ServerLevel(this, key));
        levels.get(Level.f_46429_).setFloor(Blocks.f_50134_, 32);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public boolean m_129799_() {
        return pvp;
    }

    /** Host. */
    public void setPvpAllowed(boolean pvp) {
        this.pvp = pvp;
    }

    /** Host: one server tick; every level ticks in turn. */
    public void tick() {
        tickedThisTick.clear();
        for (ServerLevel level : levels.values())
            level.tick();
    }
}
