// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
