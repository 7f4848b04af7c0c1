// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** botania:doppleganger; no fight logic here, only an entity the world can hold. */
public class GaiaGuardianEntity extends Mob {
	public GaiaGuardianEntity(EntityType<? extends GaiaGuardianEntity> type, Level level) { super(type, level); }
}
