// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.api.mana;

import net.minecraft.world.item.ItemStack;

/** Host: an item that stores mana in its stack. */
public interface ManaItem {
	int getMana(ItemStack stack);
	void addMana(ItemStack stack, int mana);
}
