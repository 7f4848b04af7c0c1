// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Strikes on its first tick (unless visual only): entities within 3 take 5 lightning damage and burn 8 s; gone after 3 ticks. */
public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1 && !visualOnly && !m_9236_().f_46443_) {
            AABB box = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 6 + 3, m_20189_() + 3);
            for (Entity entity : m_9236_().m_6443_(Entity.class, box, e -> e != this && e.m_6084_())) {
                entity.m_20254_(8);
                entity.m_6469_(m_269291_().m_269548_(), 5);
            }
        }
        if (f_19797_ >= 3)
            m_146870_();
    }
}
