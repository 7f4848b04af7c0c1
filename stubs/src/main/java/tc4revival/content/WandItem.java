// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

/** thaumcraft:wand_casting: centivis per primal in the "vis" tag, up to the "capacity" tag. */
public class WandItem extends Item {
	public WandItem(Properties properties) { super(properties); }

	/** Host: a wand of that capacity, full of every primal. */
	public static ItemStack create(int centivisEach) {
		ItemStack stack = new ItemStack(ThaumcraftStandIn.WAND);
		stack.m_41784_().m_128405_("capacity", centivisEach);
		for (Aspect a : TCAspects.catalog().primals()) setVis(stack, a, centivisEach);
		return stack;
	}

	public static int capacity(ItemStack stack) { return stack.m_41784_().m_128451_("capacity"); }
	public static int vis(ItemStack stack, Aspect aspect) { return stack.m_41784_().m_128469_("vis").m_128451_(aspect.tag()); }

	/** Host: sets one primal, clamped to 0..capacity. */
	public static void setVis(ItemStack stack, Aspect aspect, int centivis) {
		CompoundTag vis = stack.m_41784_().m_128469_("vis");
		vis.m_128405_(aspect.tag(), Math.max(0, Math.min(capacity(stack), centivis)));
		stack.m_41784_().m_128365_("vis", vis);
	}
}
