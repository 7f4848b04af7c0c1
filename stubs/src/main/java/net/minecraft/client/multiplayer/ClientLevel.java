// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Mirrors a server level: entity lookups read it (the local player answers for the server player); particles are its own. */
public class ClientLevel extends Level {
    public final ServerLevel mirror;
    /** Host: set by the LocalPlayer built on this level. */
    public LocalPlayer localPlayer;

    public ClientLevel(ServerLevel mirror) {
        super(mirror.m_46472_(), true);
        this.mirror = mirror;
    }

    private Entity local(Entity e) { return localPlayer != null && e == localPlayer.mirror ? localPlayer : e; }

    @Override public Entity m_6815_(int id) { Entity e = mirror.m_6815_(id); return e == null ? null : local(e); }

    @Override public List<Entity> entities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : mirror.entities()) out.add(local(e));
        return out;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (T e : mirror.m_6443_(type, box, filter)) {
            Entity l = local(e);
            out.add(type.isInstance(l) ? type.cast(l) : e);
        }
        return out;
    }
}
