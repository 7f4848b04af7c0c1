/*
 * A Forge helmet item built on a private armor material that also implements Thaumcraft's
 * IWarpingGear and IGoggles and draws on Botania's mana. Each inventory tick strips any
 * Enchantments tag and, on the server, pays mana to repair one point of damage. Each armor tick,
 * for a server player wearing it, passes nearby Enemy mobs to
 * HeiseiDreamBlockEntity.brainwashEntity and applies five timed effects to the entity that
 * Relics.pointed returns. Enchanting is refused both at the table and by books, and the material
 * checks use Items.f_42417_.
 */
package sollanex;

import sollanex.client.RelicsTooltips;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import thaumcraft.api.IGoggles;
import thaumcraft.api.IWarpingGear;

import vazkii.botania.api.mana.ManaItemHandler;
import vazkii.botania.common.block.flower.functional.HeiseiDreamBlockEntity;

public class TerrorCrownItem extends ArmorItem implements IWarpingGear, IGoggles {

	/**
	 * The first switch gives 1000 for HELMET and the second gives 3; the constructor always passes
	 * Type.HELMET, so the other branches are never used by this private material.
	 */
	private static final ArmorMaterial NOBLE_GOLD = new ArmorMaterial() {
		@Override
		public int m_266425_(Type type) {
			return switch (type) {
				case HELMET -> 1000;
				case CHESTPLATE -> 640;
				case LEGGINGS -> 600;
				case BOOTS -> 520;
			};
		}

		@Override
		public int m_7366_(Type type) {
			return switch (type) {
				case HELMET -> 3;
				case CHESTPLATE -> 9;
				case LEGGINGS -> 6;
				case BOOTS -> 3;
			};
		}

		@Override
		public int m_6646_() {
			return 0;
		}

		@Override
		public SoundEvent m_7344_() {
			return SoundEvents.f_11676_;
		}

		@Override
		public Ingredient m_6230_() {
			return Ingredient.m_43929_(Items.f_42417_);
		}

		@Override
		public String m_6082_() {
			return "sollanex:noble_gold";
		}

		@Override
		public float m_6651_() {
			return 0;
		}

		@Override
		public float m_6649_() {
			return 0;
		}
	};

	public TerrorCrownItem() {
		super(NOBLE_GOLD, Type.HELMET, new Properties().m_41497_(Rarity.EPIC));
	}

	@Override
	public int getWarp(ItemStack stack, Player player) {
		// Returns a fixed 3 whatever the stack or player.
		return 3;
	}

	public boolean showNodes(ItemStack stack, LivingEntity entity) {
		return true;
	}

	@Override
	public boolean showIngamePopups(ItemStack itemstack, LivingEntity player) {
		return true;
	}

	@Override
	public boolean m_8120_(ItemStack stack) {
		return false;
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
		return false;
	}

	@Override
	public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
		return false;
	}

	@Override
	public boolean m_6832_(ItemStack armor, ItemStack material) {
		return material.m_150930_(Items.f_42417_);
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		return "sollanex:textures/armor/crown_prs.png";
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
		super.m_7373_(stack, level, lines, flags);
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RelicsTooltips.append(Relic.TERROR_CROWN, stack, level, lines));
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Deleting the Enchantments tag on every tick undoes enchantments that reach the stack by
		// other routes, alongside the two overrides that refuse table and book enchanting.
		if (stack.m_41782_() && stack.m_41783_().m_128441_("Enchantments"))
			stack.m_41783_().m_128473_("Enchantments");
		// Repairs one point of damage on the server when 200 mana can be paid.
		if (!(entity instanceof ServerPlayer player))
			return;
		// Mana is requested only after m_41768_ passes, and each success removes one point, so a
		// stack 20 points down needs 20 paying ticks and 4000 mana.
		if (stack.m_41768_() && ManaItemHandler.instance().requestManaExact(stack, player, 200, true))
			stack.m_41721_(stack.m_41773_() - 1);
	}

	@Override
	public void onArmorTick(ItemStack itemStack, Level world, Player player) {
		if (!(player instanceof ServerPlayer sp))
			return;

		// Gathers only mobs that implement Enemy and pass m_6084_, searching an area built from
		// the player with 24 as the argument.
		List<Mob> mobs = world.m_6443_(Mob.class, sp.m_20191_().m_82400_(24), (m) -> m instanceof Enemy && m.m_6084_());

		// With fewer than two mobs nothing happens; otherwise the loop stops at the first mob for
		// which brainwashEntity returns true, so at most one succeeds per tick, and each call gets
		// the whole list.
		if (mobs.size() > 1) {
			for (Mob m : mobs) {
				if (HeiseiDreamBlockEntity.brainwashEntity(m, mobs)) {
					break;
				}
			}
		}

		// The ability needs something to point at; without a target it does nothing.
		LivingEntity pointed = Relics.pointed(sp, 32);
		if (pointed == null)
			return;
		// Most effects are reapplied on every tick (100, 100, 30 and 80 ticks at amplifiers 2, 1,
		// 1 and 2), so they stay active while the target stays pointed at. f_19615_ is the
		// exception: it is added for 40 ticks only when absent, so it runs out and restarts
		// instead of being refreshed.
		pointed.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 2));
		pointed.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1));
		if (!pointed.m_21023_(MobEffects.f_19615_)) {
			pointed.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40));
		}
		pointed.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
		pointed.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 2));
	}
}
