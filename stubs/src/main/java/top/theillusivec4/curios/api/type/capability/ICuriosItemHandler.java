// Stand-in for Curios: plain replacement so the mod can run here, not the real code.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
	Optional<ICurioStacksHandler> getStacksHandler(String identifier);
	List<SlotResult> findCurios(Predicate<ItemStack> filter);

	/** Host: puts the stack in the first empty slot of that type if its item is in the slot's tag. */
	boolean equip(String identifier, ItemStack stack);

	/** Host: empties that slot, returning what was there. */
	ItemStack unequip(String identifier, int index);
}
