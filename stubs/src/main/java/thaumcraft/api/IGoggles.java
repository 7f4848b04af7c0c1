// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGoggles {
	boolean showIngamePopups(ItemStack stack, LivingEntity wearer);
}
