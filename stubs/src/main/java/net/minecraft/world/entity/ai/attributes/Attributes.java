// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2);
}
