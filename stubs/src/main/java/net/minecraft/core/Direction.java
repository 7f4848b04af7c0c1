// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.core;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST
}
