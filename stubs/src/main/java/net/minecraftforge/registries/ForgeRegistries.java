// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;

/**
 * Fields are typed as ForgeRegistry here; Forge declares them as IForgeRegistry and has many more
 * registries.
 */
public class ForgeRegistries {
	public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
	public static final ForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
	public static final ForgeRegistry<Block> BLOCKS = make("block");
	public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
	public static final ForgeRegistry<Item> ITEMS = make("item");
	public static final ForgeRegistry<Potion> POTIONS = make("potion");
	public static final ForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer");
	/** Host: the order in which the loader fires RegisterEvent. */
	public static final List<ForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, MOB_EFFECTS, BLOCKS, ENTITY_TYPES, ITEMS, POTIONS, RECIPE_SERIALIZERS);

	private static <V> ForgeRegistry<V> make(String name) { return new ForgeRegistry<>(new ResourceLocation(name)); }
}
