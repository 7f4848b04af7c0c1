/*
 * Wraps a Relic as a held item whose right-click use plays like a bow draw. RelicUse handles the
 * use at its start, on each tick, on finish and on release, while inventory ticks on server
 * players go to RelicPassives.
 */
package sollanex;

import sollanex.client.RelicsTooltips;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import thaumcraft.api.IWarpingGear;

public class RelicItem extends Item implements IWarpingGear {
	public final Relic relic;

	public RelicItem(Relic type) {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
		relic = type;
	}

	@Override
	public int getWarp(ItemStack stack, Player player) {
		return relic.warp;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		// Durations are in ticks: the listed relics finish on their own after 80, 60, 150 or 100
		// ticks, while the rest run up to 72000 and normally end on release.
		return switch (relic) {
			case DIMENSIONAL_MIRROR -> 80;
			case WEATHER_STONE -> 60;
			case OVERTHROWER -> 150;
			case VOID_GRIMOIRE -> 100;
			default -> 72000;
		};
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BOW;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return RelicUse.begin(relic, level, player, hand);
	}

	@Override
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
		// Per-tick use logic runs only for server players; remaining is the number of use ticks
		// left.
		if (entity instanceof ServerPlayer player) RelicUse.tick(relic, stack, player, remaining);
	}

	@Override
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
		// Finishing a timed use clears the user's use state and gives the same stack back, so the
		// relic is not consumed.
		RelicUse.clear(user);
		return stack;
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {
		RelicUse.release(relic, level, entity, remaining);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (entity instanceof ServerPlayer p) RelicPassives.inventory(relic, stack, p);
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		// && binds tighter than ||, so each relic is paired with its own tag test; the mirror
		// checks that a tag exists before reading it, so a tagless mirror never reads a null tag.
		return relic == Relic.XP_TOME && stack.m_41784_().m_128471_("active")
				|| relic == Relic.DIMENSIONAL_MIRROR && stack.m_41782_()
						&& stack.m_41783_().m_128441_("destination");
	}

	@Override
	public boolean m_8120_(ItemStack stack) {
		return false;
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
		// Tooltip text is built only on the client.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> RelicsTooltips.append(relic, stack, level, lines));
	}
}
