// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/** The player's own inventory menu (open when no other menu is). */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Player owner) {
    }
}
