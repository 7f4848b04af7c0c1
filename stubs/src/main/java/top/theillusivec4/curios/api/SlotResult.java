// Stand-in for Curios: plain replacement so the mod can run here, not the real code.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {}
