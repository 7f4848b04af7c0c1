// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, noGravity, shiftKeyDown;
    private int remainingFireTicks, airSupply = 300;
    private CompoundTag persistentData;

    public int f_19797_;
    public int f_19802_;
    public float f_19789_;
    public boolean f_19864_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Burning here skips Minecraft's checks: there a fire-immune entity sheds 4 fire ticks per
     * tick unharmed, and no burn damage is dealt in lava.
     */
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (m_20069_())
                remainingFireTicks = 0;
            else {
                if (remainingFireTicks % 20 == 0 && this instanceof LivingEntity)
                    m_6469_(m_269291_().m_269387_(), 1);
                remainingFireTicks--;
            }
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source))
            return false;
        m_5834_();
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Only removal makes the entity invulnerable here; Minecraft also honours the invulnerable
        // flag and ignores fire-type damage on fire-immune entities.
        return removed;
    }

    protected void m_5834_() {
        f_19864_ = true;
    }

    public boolean m_6087_() {
        return false;
    }

    public float m_6143_() {
        return 0;
    }

    public Level m_9236_() {
        return level;
    }

    /** Host: moves the entity object to another level (the level lists are updated by the caller). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public Component m_7755_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_(key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null)
            persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_146911_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public void m_146884_(Vec3 pos) {
        position = pos;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** Moves to the spot (no relative parts here); in another level a copy of this entity is made there and this one removed. */
    public boolean m_264318_(ServerLevel destination, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        Entity moved = this;
        if (destination != level) {
            moved = type.m_20615_(destination);
            if (moved == null)
                return false;
            moved.m_20258_(m_20240_(new CompoundTag()));
            m_146870_();
            destination.m_7967_(moved);
        }
        moved.m_6034_(x, y, z);
        moved.m_146922_(yRot);
        moved.m_146926_(Mth.m_14036_(xRot, -90, 90));
        return true;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float m_20205_() {
        return type.width();
    }

    public float m_20206_() {
        return type.height();
    }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(position.f_82479_ - w, position.f_82480_, position.f_82481_ - w,
                position.f_82479_ + w, position.f_82480_ + m_20206_(), position.f_82481_ + w);
    }

    public double m_20238_(Vec3 point) {
        return position.m_82557_(point);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /**
     * Returns the body yaw, whereas Minecraft's Entity returns 0 here and only LivingEntity tracks
     * a head yaw.
     */
    public float m_6080_() {
        return yRot;
    }

    protected float eyeHeight() {
        return m_20206_() * 0.85f;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0, eyeHeight(), 0);
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    /** Host: turns the entity so that its look angle points from its eyes to the point. */
    public void lookAt(Vec3 point) {
        Vec3 d = point.m_82546_(m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        // yRot is left unwrapped and ranges from -270 to 90 (a target along -z: atan2 gives -90,
        // so -180); Minecraft's lookAt wraps both angles into -180 to 180.
        yRot = (float) (Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90);
        xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal));
    }

    /** Block clip from the eyes along the look, up to the distance. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // partialTicks is ignored and the ray starts at the current eye position, whereas
        // Minecraft interpolates eye and look between the last and current tick.
        Vec3 eye = m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20154_().m_82490_(distance)), ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean sneaking) {
        shiftKeyDown = sneaking;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_6072_() {
        return true;
    }

    public boolean m_20069_() {
        // Only a water block at the feet counts; Minecraft counts any water fluid, waterlogged
        // blocks included, touching the bounding box.
        return level.m_8055_(m_20183_()).m_60734_() == Blocks.f_49990_;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public void m_20254_(int seconds) {
        // Fire Protection does not shorten the time here as it does for living entities in
        // Minecraft.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and angles go under separate keys here, where Minecraft writes Pos,
        // Motion and Rotation lists and stores Fire and Air as shorts.
        tag.m_128347_("PosX", position.f_82479_);
        tag.m_128347_("PosY", position.f_82480_);
        tag.m_128347_("PosZ", position.f_82481_);
        tag.m_128347_("MotionX", motion.f_82479_);
        tag.m_128347_("MotionY", motion.f_82480_);
        tag.m_128347_("MotionZ", motion.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null)
            tag.m_128365_("ForgeData", (CompoundTag) persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        position = new Vec3(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        motion = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        airSupply = tag.m_128451_("Air");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID"))
            uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData"))
            persistentData = (CompoundTag) tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + m_20185_() + ", " + m_20186_() + ", " + m_20189_() + "]";
    }
}
