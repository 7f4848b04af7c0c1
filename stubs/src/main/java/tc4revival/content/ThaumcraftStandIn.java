// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Host: registers the port's blocks, wand, boss type and sounds (safe to call twice). */
public class ThaumcraftStandIn {
	public static final Block ELDRITCH_OBELISK = new Block(true, false, false);
	public static final Block AURA_NODE = new Block(false, false, false);
	public static final Block TAINT_FIBRE = new TaintFibreBlock();
	public static final Item WAND = new WandItem(new Item.Properties().m_41487_(1));
	public static final EntityType<EldritchGolemEntity> ELDRITCH_GOLEM = EntityType.Builder
			.<EldritchGolemEntity>m_20704_(EldritchGolemEntity::new, MobCategory.MONSTER).m_20699_(1.75F, 3.5F).m_20712_("thaumcraft:eldritch_golem");

	public static void bootstrap() {
		ForgeRegistries.BLOCKS.register(id("eldritch_obelisk"), ELDRITCH_OBELISK);
		ForgeRegistries.BLOCKS.register(id("aura_node"), AURA_NODE);
		ForgeRegistries.BLOCKS.register(id("taint_fibre"), TAINT_FIBRE);
		ForgeRegistries.ITEMS.register(id("wand_casting"), WAND);
		ForgeRegistries.ENTITY_TYPES.register(id("eldritch_golem"), ELDRITCH_GOLEM);
		for (String name : TCSounds.NAMES)
			if (!ForgeRegistries.SOUND_EVENTS.containsKey(id(name))) ForgeRegistries.SOUND_EVENTS.register(id(name), SoundEvent.m_262824_(id(name)));
	}

	private static ResourceLocation id(String path) { return new ResourceLocation("thaumcraft", path); }
}
