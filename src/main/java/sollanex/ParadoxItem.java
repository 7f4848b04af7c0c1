/*
 * Defines a sword with its own fixed tier that splits a configured damage total randomly between
 * its target and its wielder instead of dealing normal melee damage. It also repairs itself over
 * time, adds warp, and builds its tooltip only on the client.
 */
package sollanex;

import sollanex.client.RelicsTooltips;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import thaumcraft.api.IRepairable;
import thaumcraft.api.IWarpingGear;

public class ParadoxItem extends SwordItem implements IWarpingGear, IRepairable {
	/**
	 * Anonymous tier with constant values, passed to SwordItem together with the sword's own
	 * modifiers 3 and -2.4.
	 */
	private static final Tier MATERIAL = new Tier() {
		public int m_6609_() { return 3000; }
		public float m_6624_() { return 16F; }
		public float m_6631_() { return -4F; }
		public int m_6604_() { return 4; }
		public int m_6601_() { return 100; }
		public Ingredient m_6282_() { return Ingredient.f_43901_; }
	};

	public ParadoxItem() {
		super(MATERIAL, 3, -2.4F, new Item.Properties().m_41497_(Rarity.EPIC));
	}

	@Override
	public int getWarp(ItemStack stack, Player player) {
		return 8;
	}

	@Override
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
		// Only the server applies damage; living targets must pass Relics.canAffect, while
		// non-living entities are always hit.
		if (!player.m_9236_().f_46443_
				&& (!(target instanceof LivingEntity living) || Relics.canAffect(player, living))) {
			float cap = (float) RelicsConfig.value("paradoxDamageCap");
			// damage and cap - damage always sum to cap; e.g. a cap of 20 and a roll of 0.25 deal
			// 5 to the target and 15 to the player.
			float damage = player.m_217043_().m_188501_() * cap;
			DamageSource source = player.m_269291_().m_269075_(player);
			target.m_6469_(source, damage);
			player.m_6469_(source, cap - damage);
		}
		// Returning true tells Forge to stop further processing, so vanilla attack damage is not
		// dealt on top.
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> RelicsTooltips.append(Relic.PARADOX, stack, level, lines));
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// On the server, every 20 ticks of the holder's counter, a damaged stack loses one point
		// of damage.
		if (!level.f_46443_ && entity.f_19797_ % 20 == 0 && stack.m_41768_()) {
			stack.m_41721_(stack.m_41773_() - 1);
		}
	}
}
