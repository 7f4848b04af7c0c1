// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Item, count and tag; the damage lives in the "Damage" tag as in vanilla. */
public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(null, 0);

	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike like) { this(like, 1); }

	public ItemStack(ItemLike like, int count) {
		this.item = like == null ? null : like.m_5456_();
		this.count = count;
	}

	public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
	public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
	public int m_41613_() { return m_41619_() ? 0 : count; }
	public void m_41764_(int n) { count = n; }
	public boolean m_150930_(Item other) { return m_41720_() == other; }

	public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
	public CompoundTag m_41783_() { return tag; }
	public CompoundTag m_41784_() { return tag == null ? tag = new CompoundTag() : tag; }

	public boolean m_41763_() { return m_41720_().m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }
	public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
	public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
	public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
	public boolean m_41793_() { return tag != null && tag.m_128437_("Enchantments", 10).size() > 0; }
	public int m_41779_() { return m_41720_().m_8105_(this); }
	/**
	 * Only the item's description id is used; the real stack first takes a custom name from the
	 * display tag.
	 */
	public Component m_41786_() { return Component.m_237115_(m_41720_().m_5671_(this)); }

	public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
		return m_41720_().m_7203_(level, player, hand);
	}

	public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
		if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
	}

	public ItemStack m_41777_() { return m_255036_(m_41613_()); }

	public ItemStack m_255036_(int n) {
		if (m_41619_()) return f_41583_;
		ItemStack copy = new ItemStack(item, n);
		if (tag != null) copy.tag = tag.m_6426_();
		return copy;
	}

	public boolean hasCraftingRemainingItem() { return !getCraftingRemainingItem().m_41619_(); }
	public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }

	public static boolean m_41728_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
	}

	@Override
	public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
