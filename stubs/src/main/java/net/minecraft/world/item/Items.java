// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	private static final Map<String, Item> ALL = new LinkedHashMap<>();

	public static final Item f_41852_ = add("air", new Item(new Item.Properties()));
	public static final Item f_42594_ = add("cobblestone", new Item(new Item.Properties()));
	public static final Item f_42398_ = add("stick", new Item(new Item.Properties()));
	public static final Item f_42415_ = add("diamond", new Item(new Item.Properties()));
	public static final Item f_42416_ = add("iron_ingot", new Item(new Item.Properties()));
	public static final Item f_42417_ = add("gold_ingot", new Item(new Item.Properties()));
	public static final Item f_42589_ = add("potion", new PotionItem(new Item.Properties().m_41487_(1)));

	private static Item add(String path, Item item) {
		ALL.put(path, item);
		return item;
	}

	/** Host: registers these as minecraft:<name> (safe to call twice). */
	public static void bootstrap() {
		ALL.forEach((path, item) -> ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item));
	}
}
