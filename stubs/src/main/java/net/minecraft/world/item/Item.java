// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	private final Properties properties;

	public Item(Properties properties) { this.properties = properties; }

	@Override public Item m_5456_() { return this; }
	public int m_41459_() { return properties.maxStackSize; }
	public int m_41462_() { return properties.maxDamage; }

	/** "item.<namespace>.<path>" from the registry id. */
	public String m_5524_() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
	}

	public String m_5671_(ItemStack stack) { return m_5524_(); }

	// vanilla defaults the relics override
	public int m_8105_(ItemStack stack) { return 0; }
	public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.m_19098_(player.m_21120_(hand));
	}
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {}
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
	public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }
	public boolean m_8120_(ItemStack stack) { return m_41459_() == 1 && m_41462_() > 0; }
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}
	public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }

	// Forge additions
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) { return false; }
	/**
	 * Always true here, whereas Forge's default asks the enchantment's category whether it can
	 * enchant the item.
	 */
	public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return true; }
	public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }
	public void onArmorTick(ItemStack stack, Level level, Player player) {}
	/**
	 * Always empty here, unlike Forge, which gives a stack of the remainder item set in the
	 * properties.
	 */
	public ItemStack getCraftingRemainingItem(ItemStack stack) { return ItemStack.f_41583_; }

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;

		/**
		 * No check is made here; the real method throws when a durability is already set.
		 */
		public Properties m_41487_(int size) { maxStackSize = size; return this; }
		/**
		 * The rarity is ignored in this stub; the real Properties store it.
		 */
		public Properties m_41497_(Rarity r) { return this; }

		/** defaultDurability: sets the durability (and stack size 1) unless one was set. */
		public Properties m_41499_(int damage) {
			if (maxDamage == 0) {
				maxDamage = damage;
				maxStackSize = 1;
			}
			return this;
		}
	}
}
