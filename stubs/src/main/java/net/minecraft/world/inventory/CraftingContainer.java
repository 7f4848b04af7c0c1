// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** A crafting grid. */
public interface CraftingContainer extends Container {
}
