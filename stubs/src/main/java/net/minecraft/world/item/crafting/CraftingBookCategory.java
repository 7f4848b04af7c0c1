// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory { MISC }
