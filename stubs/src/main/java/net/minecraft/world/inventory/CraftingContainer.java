// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** A crafting grid; implementations give their width and height (the defaults assume a square grid). */
public interface CraftingContainer extends Container {
    default int getWidth() {
        return (int) Math.round(Math.sqrt(m_6643_()));
    }

    default int getHeight() {
        return getWidth() == 0 ? 0 : m_6643_() / getWidth();
    }
}
