// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected float baseMaxHealth() {
        return 300;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }
}
