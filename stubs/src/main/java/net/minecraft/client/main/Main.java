// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.main;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.content.WandItem;

/** The start: a player uses the item named by the first argument on a zombie; prints its health and the tooltip. */
public final class Main {
	public static void main(String[] args) {
		Game game = Game.start();
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(args.length > 0 ? args[0] : "minecraft:stick"));
		if (item == null) throw new IllegalArgumentException("no such item: " + args[0]);
		System.out.println("Mods loaded: " + net.minecraftforge.fml.ModLoader.MODS.keySet());
		game.give(WandItem.create(25000));
		ItemStack held = game.wield(new ItemStack(item));
		Vec3 at = game.player.m_20182_();
		Zombie mob = game.spawn(EntityType.f_20501_, at.m_82520_(0, 0, 8));
		game.look(mob.m_146892_());
		game.tick();
		System.out.println(game.player.name() + " holds " + held.m_41786_().getString() + " and aims at a zombie 8 blocks away");
		System.out.println("Zombie health before: " + mob.m_21223_());
		System.out.println("Use: " + game.use().m_19089_());
		game.tick(60);
		System.out.println("Zombie health after:  " + mob.m_21223_() + (mob.m_6084_() ? "" : " (dead)"));
		System.out.println("Tooltip:");
		game.tooltip(held, false, false).forEach(line -> System.out.println("  " + line));
		System.out.println("Tooltip with shift:");
		game.tooltip(held, true, false).forEach(line -> System.out.println("  " + line));
		System.out.println("Tooltip with ctrl:");
		game.tooltip(held, false, true).forEach(line -> System.out.println("  " + line));
	}
}
