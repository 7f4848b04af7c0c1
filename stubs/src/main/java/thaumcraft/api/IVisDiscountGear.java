// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import thaumcraft.api.aspects.Aspect;

public interface IVisDiscountGear {
	int getVisDiscount(ItemStack stack, Player player, Aspect aspect);
}
