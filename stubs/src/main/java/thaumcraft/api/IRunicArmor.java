// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api;

import net.minecraft.world.item.ItemStack;

public interface IRunicArmor {
	int getRunicCharge(ItemStack stack);
}
