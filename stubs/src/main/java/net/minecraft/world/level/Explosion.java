// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** A recorded explosion (see Level.explosions). */
public record Explosion(Entity source, double x, double y, double z, float power, boolean fire, Level.ExplosionInteraction interaction) {
}
