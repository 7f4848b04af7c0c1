// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient f_43901_ = new Ingredient(new Item[0]);

	/**
	 * Holds only items; the real Ingredient can also match by item tag.
	 */
	private final Item[] items;

	private Ingredient(Item[] items) { this.items = items; }

	public static Ingredient m_43929_(ItemLike... likes) {
		return new Ingredient(Arrays.stream(likes).map(ItemLike::m_5456_).toArray(Item[]::new));
	}

	@Override
	public boolean test(ItemStack stack) {
		if (items.length == 0) return stack.m_41619_();
		for (Item item : items) if (stack.m_150930_(item)) return true;
		return false;
	}
}
