// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A level: entities, a sparse block map (air elsewhere), weather, time, rules, and lists of what the game would show. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public record Particle(ParticleOptions kind, double x, double y, double z, double dx, double dy, double dz) {
    }

    public record Sound(SoundEvent event, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }

    public enum ExplosionInteraction {
        MOB, TNT
    }

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    private final ResourceKey<Level> dimension;
    private final List<Entity> entityList = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private BlockState floor = Blocks.f_50016_.m_49966_();
    private int floorTop = Integer.MIN_VALUE;
    private DamageSources damageSources;
    protected boolean raining;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.builtin();
    }

    public DamageSources m_269111_() {
        if (damageSources == null)
            damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** Host: one tick of game time. */
    public void advanceTime() {
        gameTime++;
    }

    public boolean m_46471_() {
        return raining;
    }

    /** Host. */
    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** The Nether and the End span 0..256, other levels the overworld's -64..320. */
    public int m_141937_() {
        return dimension == f_46429_ || dimension == f_46430_ ? 0 : -64;
    }

    public int m_151558_() {
        return dimension == f_46429_ || dimension == f_46430_ ? 256 : 320;
    }

    /** Host: the entities of this level (read-only view). */
    public List<Entity> entities() {
        return Collections.unmodifiableList(entityList);
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_146911_())
            return false;
        if (entity.m_9236_() != this)
            entity.setLevel(this);
        // An entity already in the list still yields true here, whereas the real server level
        // turns away an entity whose UUID is already in use and returns false.
        if (!entityList.contains(entity))
            entityList.add(entity);
        return true;
    }

    /** Host: takes the entity out of this level's lists (discard and level changes call it). */
    public void removeEntity(Entity entity) {
        entityList.remove(entity);
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities())
            if (entity.m_19879_() == id)
                return entity;
        return null;
    }

    /** Entity by UUID (ServerLevel exposes it as m_8791_). */
    protected Entity byUuid(UUID id) {
        for (Entity entity : entities())
            if (entity.m_20148_().equals(id))
                return entity;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities()))
            if (type.isInstance(entity) && !entity.m_146911_() && entity.m_20191_().m_82381_(box)
                    && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    private static BlockPos key(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state != null ? state : pos.m_123342_() < floorTop ? floor : Blocks.f_50016_.m_49966_();
    }

    /** Host: every block below y top not set otherwise is this one (a level's floor, e.g. the Nether's). */
    public void setFloor(Block block, int top) {
        floor = block.m_49966_();
        floorTop = top;
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * The flags are ignored, so no neighbour updates, block callbacks or client sync happen, which
     * the real level does for flag 3.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46805_(pos))
            return false;
        if (state.m_60795_() && pos.m_123342_() >= floorTop)
            blocks.remove(key(pos));
        else
            blocks.put(key(pos), state);
        return true;
    }

    /** Host convenience. */
    public void setBlock(BlockPos pos, Block block) {
        m_7731_(pos, block.m_49966_(), 3);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    public boolean m_46855_(AABB box) {
        // Only blocks that were set are scanned, so a liquid floor from setFloor is never found;
        // the real level checks every position inside the box.
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            if (!entry.getValue().m_60819_().m_76178_() && p.m_123341_() + 1 > box.f_82288_ && p.m_123341_() < box.f_82291_
                    && p.m_123342_() + 1 > box.f_82289_ && p.m_123342_() < box.f_82292_
                    && p.m_123343_() + 1 > box.f_82290_ && p.m_123343_() < box.f_82293_)
                return true;
        }
        return false;
    }

    /** One above the highest block of the column that blocks motion or holds a liquid (leaves skipped); min build height if none. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored and every call acts like MOTION_BLOCKING_NO_LEAVES, where
        // the real level reads the heightmap named by the type.
        int top = Math.max(m_141937_(), floor.m_280555_() ? floorTop : m_141937_());
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            BlockState state = entry.getValue();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() + 1 > top
                    && (state.m_280555_() || !state.m_60819_().m_76178_()) && !state.m_204336_(BlockTags.f_13035_))
                top = p.m_123342_() + 1;
        }
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }

    /** Walks the blocks along the ray (voxel by voxel) and stops at the first that the context says blocks it. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        Vec3 d = to.m_82546_(from);
        int x = Mth.m_14107_(from.f_82479_), y = Mth.m_14107_(from.f_82480_), z = Mth.m_14107_(from.f_82481_);
        int endX = Mth.m_14107_(to.f_82479_), endY = Mth.m_14107_(to.f_82480_), endZ = Mth.m_14107_(to.f_82481_);
        BlockPos start = new BlockPos(x, y, z);
        // Each stopping block counts as a full cube, so hits land on block edges; the real clip
        // intersects the block's collision or outline shape.
        if (context.stops(m_8055_(start)))
            return new BlockHitResult(from, nearest(d.m_82490_(-1)), start, true);
        int stepX = (int) Math.signum(d.f_82479_), stepY = (int) Math.signum(d.f_82480_), stepZ = (int) Math.signum(d.f_82481_);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double tX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        while (x != endX || y != endY || z != endZ) {
            double t;
            Direction face;
            if (tX <= tY && tX <= tZ) {
                if (tX > 1)
                    break;
                t = tX;
                x += stepX;
                tX += deltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tY <= tZ) {
                if (tY > 1)
                    break;
                t = tY;
                y += stepY;
                tY += deltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                if (tZ > 1)
                    break;
                t = tZ;
                z += stepZ;
                tZ += deltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (context.stops(m_8055_(pos)))
                return new BlockHitResult(from.m_82549_(d.m_82490_(t)), face, pos, false);
        }
        return BlockHitResult.m_82426_(to, nearest(d.m_82490_(-1)), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        if (ax >= ay && ax >= az)
            return v.f_82479_ >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az)
            return v.f_82480_ >= 0 ? Direction.UP : Direction.DOWN;
        return v.f_82481_ >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, power, false, interaction);
    }

    /** Hurts entities within 2*power: impact = 1 - d/(2*power), damage = (impact^2+impact)/2*7*2*power+1. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, power, fire, interaction);
        explosions.add(explosion);
        if (f_46443_)
            return explosion;
        // Unlike the real explosion, no blocks break, no fire is set, no knockback is given,
        // exposure is taken as full and the damage is not rounded down to a whole number. For
        // example, power 4 gives a reach of 8, so an entity 4 away has an impact of 0.5 and takes
        // (0.25+0.5)/2*7*8+1 = 22.
        double reach = power * 2.0;
        Vec3 center = new Vec3(x, y, z);
        Entity causing = source instanceof Projectile projectile ? projectile.m_19749_() : source;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity entity : m_45976_(Entity.class, box)) {
            double distance = Math.sqrt(entity.m_20238_(center)) / reach;
            if (distance > 1)
                continue;
            double impact = 1 - distance;
            float damage = (float) ((impact * impact + impact) / 2 * 7 * reach + 1);
            entity.m_6469_(m_269111_().m_269093_(source, causing), damage);
        }
        return explosion;
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public void m_7106_(ParticleOptions kind, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(kind, x, y, z, dx, dy, dz));
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent event, SoundSource source, float volume, float pitch) {
        // The except player is ignored and the sound is recorded once, where the real server sends
        // it to every nearby player but that one.
        sounds.add(new Sound(event, source, x, y, z, volume, pitch));
    }
}
