// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The client's view of the server player: same UUID and id; state is read from the server player. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ServerPlayer mirror;
    /** Host name of the real input field. */
    public final Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.m_7755_().getString());
        this.mirror = mirror;
        m_20234_(mirror.m_19879_());
        m_20084_(mirror.m_20148_());
        level.localPlayer = this;
    }

    @Override public boolean m_6117_() { return mirror.m_6117_(); }
    @Override public ItemStack m_21211_() { return mirror.m_21211_(); }
    @Override public ItemStack m_21205_() { return mirror.m_21205_(); }
    @Override public boolean m_20159_() { return mirror.m_20159_(); }
    @Override public boolean m_6144_() { return mirror.m_6144_(); }
    @Override public boolean m_6084_() { return mirror.m_6084_(); }
    @Override public Vec3 m_20182_() { return mirror.m_20182_(); }
    @Override public double m_20185_() { return mirror.m_20185_(); }
    @Override public double m_20186_() { return mirror.m_20186_(); }
    @Override public double m_20189_() { return mirror.m_20189_(); }
    @Override public AABB m_20191_() { return mirror.m_20191_(); }
    @Override public Vec3 m_146892_() { return mirror.m_146892_(); }
    @Override public Vec3 m_20154_() { return mirror.m_20154_(); }
    @Override public float m_146908_() { return mirror.m_146908_(); }
    @Override public float m_146909_() { return mirror.m_146909_(); }
}
