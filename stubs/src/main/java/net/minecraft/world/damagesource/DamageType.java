// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
