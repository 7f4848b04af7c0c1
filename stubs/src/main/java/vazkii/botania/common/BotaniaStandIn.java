// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import vazkii.botania.common.entity.GaiaGuardianEntity;
import vazkii.botania.common.handler.BotaniaSounds;
import vazkii.botania.common.item.ManaTabletItem;

/** Host: registers Botania's sounds, botania:mana_tablet and botania:doppleganger (safe to call twice). */
public class BotaniaStandIn {
	public static final EntityType<GaiaGuardianEntity> DOPPLEGANGER = EntityType.Builder
			.<GaiaGuardianEntity>m_20704_(GaiaGuardianEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("botania:doppleganger");
	public static final Item MANA_TABLET = new ManaTabletItem(new Item.Properties().m_41487_(1));

	public static void bootstrap() {
		for (SoundEvent s : new SoundEvent[] { BotaniaSounds.missile, BotaniaSounds.babylonSpawn, BotaniaSounds.babylonAttack, BotaniaSounds.altarCraft })
			ForgeRegistries.SOUND_EVENTS.register(s.m_11660_(), s);
		ForgeRegistries.ITEMS.register(new ResourceLocation("botania", "mana_tablet"), MANA_TABLET);
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("botania", "doppleganger"), DOPPLEGANGER);
	}
}
