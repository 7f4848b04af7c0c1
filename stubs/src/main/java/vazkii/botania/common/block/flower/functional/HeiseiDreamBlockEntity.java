// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common.block.flower.functional;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HeiseiDreamBlockEntity {
	/** Turns the mob on a random other living mob of the list; true when its target changed. */
	public static boolean brainwashEntity(Mob mob, List<Mob> mobs) {
		List<Mob> others = new ArrayList<>();
		for (Mob m : mobs) if (m != mob && m.m_6084_()) others.add(m);
		if (others.isEmpty()) return false;
		LivingEntity old = mob.m_5448_();
		Mob chosen = others.get(mob.m_217043_().m_188503_(others.size()));
		if (chosen == old) return false;
		mob.m_6710_(chosen);
		return true;
	}
}
