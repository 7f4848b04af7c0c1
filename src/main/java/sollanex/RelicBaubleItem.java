/*
 * Wraps a Relic as a worn bauble with a stack size of 1, taking warp and any vis discount from the
 * relic. Each worn tick on a server player is forwarded to RelicPassives together with the exact
 * Curios slot that holds this stack.
 */
package sollanex;

import sollanex.client.RelicsTooltips;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.IWarpingGear;
import thaumcraft.api.aspects.Aspect;

import top.theillusivec4.curios.api.CuriosApi;

import vazkii.botania.common.item.equipment.bauble.BaubleItem;

public class RelicBaubleItem extends BaubleItem implements IVisDiscountGear, IWarpingGear, IRunicArmor {
	public final Relic relic;

	public RelicBaubleItem(Relic relic) {
		super(new Item.Properties().m_41487_(1)
				.m_41497_(relic == Relic.MINING_CHARM ? Rarity.UNCOMMON : Rarity.EPIC));
		this.relic = relic;
	}

	@Override
	public int getWarp(ItemStack stack, Player player) {
		return relic.warp;
	}

	@Override
	public int getRunicCharge(ItemStack stack) {
		return 0;
	}

	@Override
	public int getVisDiscount(ItemStack stack, Player player, Aspect aspect) {
		// Only the arcanum grants a discount, 35 for every aspect.
		return relic == Relic.ARCANUM ? 35 : 0;
	}

	@Override
	public void onWornTick(ItemStack stack, LivingEntity entity) {
		if (entity instanceof ServerPlayer p) {
			// Matches the stack by reference, so the slot holding this very stack is found even
			// when identical copies are worn; if no slot matches, no passive runs.
			CuriosApi.getCuriosInventory(p).ifPresent(inv -> inv.findCurios(candidate -> candidate == stack)
					.stream().findFirst().ifPresent(slot -> RelicPassives.worn(relic, stack, p, slot.slotContext())));
		}
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
		super.m_7373_(stack, level, lines, flags);
		// The doubled supplier keeps the client tooltip class from loading on a dedicated server.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> RelicsTooltips.append(relic, stack, level, lines));
	}
}
