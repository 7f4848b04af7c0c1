// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common.item.equipment.bauble;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BaubleItem extends Item {
	public BaubleItem(Properties properties) { super(properties); }

	/** Called every tick while worn in a curio slot. */
	public void onWornTick(ItemStack stack, LivingEntity entity) {}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
		super.m_7373_(stack, level, lines, flag);
	}
}
