// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity;

/** The parts of a teleport taken as relative; the mod passes none. */
public enum RelativeMovement {
}
