// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An entity with an owner (kept by reference and UUID). */
public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        if (owner != null && !owner.m_146911_())
            return owner;
        if (ownerId != null && m_9236_() instanceof ServerLevel level) {
            owner = level.m_8791_(ownerId);
            return owner;
        }
        return null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only the owner UUID is saved and loaded here; the real class also stores the LeftOwner
        // and HasBeenShot flags.
        if (ownerId != null)
            tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerId = tag.m_128342_("Owner");
            owner = null;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
