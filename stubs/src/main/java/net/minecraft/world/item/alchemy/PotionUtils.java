// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
	/** The potion named by the stack's "Potion" tag; EMPTY when absent or unknown. */
	public static Potion m_43579_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null || !tag.m_128441_("Potion")) return Potions.f_43598_;
		ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Potion"));
		Potion potion = id == null ? null : ForgeRegistries.POTIONS.getValue(id);
		return potion == null ? Potions.f_43598_ : potion;
	}

	public static ItemStack m_43549_(ItemStack stack, Potion potion) {
		ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
		if (potion == Potions.f_43598_ || id == null) {
			if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Potion");
		} else {
			stack.m_41784_().m_128359_("Potion", id.toString());
		}
		return stack;
	}
}
