// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** thaumcraft:eldritch_golem, a boss the world can hold (no fight logic). */
public class EldritchGolemEntity extends Monster implements ThaumcraftBossEntity {
	public EldritchGolemEntity(EntityType<? extends EldritchGolemEntity> type, Level level) { super(type, level); }
}
