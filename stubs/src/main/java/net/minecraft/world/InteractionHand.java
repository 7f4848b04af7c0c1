// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND
}
