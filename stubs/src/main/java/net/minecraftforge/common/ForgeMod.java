// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
	public static final RegistryObject<Attribute> BLOCK_REACH =
			RegistryObject.of(new ResourceLocation("forge", "block_reach"), new Attribute("forge.block_reach", 4.5));
}
