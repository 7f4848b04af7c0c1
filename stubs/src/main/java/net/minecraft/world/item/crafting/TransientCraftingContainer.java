// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/** Host: a plain crafting grid (the real class sits in world.inventory, behind a menu). */
public class TransientCraftingContainer implements CraftingContainer {
	private final NonNullList<ItemStack> items;
	public int changes;

	public TransientCraftingContainer(int width, int height) {
		this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
	}

	@Override public int m_6643_() { return items.size(); }
	@Override public ItemStack m_8020_(int slot) { return items.get(slot); }
	@Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); m_6596_(); }
	@Override public void m_6596_() { changes++; }
}
