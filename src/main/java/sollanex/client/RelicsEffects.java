/*
 * Draws the relics' client-only visuals between server packets and frames. The lightning, fx and
 * notice handlers check and clamp message fields, then either spawn particles straight into the
 * client level or queue long-lived effects into four static lists. syncLevel empties those lists
 * whenever the level instance changes. The END-phase client tick advances each queued effect and
 * drops any whose tick reports it is finished; streams and obelisk wisps spawn their particles
 * from inside that tick. Rendering after the particle stage draws only bolts, as camera-facing
 * ribbons, and bursts, as billboarded animated quads.
 */
package sollanex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import sollanex.RelicSounds;
import sollanex.RelicsNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientFocusEffects;
import tc4revival.client.ClientScanFeedback;
import tc4revival.client.EldritchArcEffects;
import tc4revival.client.TCRenderTypes;

import vazkii.botania.client.fx.SparkleParticleData;
import vazkii.botania.client.fx.WispParticleData;

/**
 * Client-side visual effects of the relics:
 * <ul>
 *   <li>{@link FractalBolt} — fractal lightning: a jagged path subdivides
 *       itself over several generations, renders as luminous ribbons (wide
 *       colored outer glow, white core), grows from source to target over a
 *       travel time, and fades out.</li>
 *   <li>flash bursts, particle effects, obelisk wisps and Shiny streams —
 *       all driven by server-sent FX packets.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "sollanex", value = Dist.CLIENT)
public final class RelicsEffects {

    /**
     * Texture stretched across every bolt ribbon quad, with UVs running 0 to 1 in both directions.
     */
    private static final ResourceLocation BEAM_TEX = new ResourceLocation("thaumcraft", "textures/misc/beam.png");
    /**
     * Sprite sheet for bursts; render picks one of 32 columns by burst age from the row that
     * starts at v = 31/32.
     */
    private static final ResourceLocation NODES_TEX = new ResourceLocation("thaumcraft", "textures/misc/nodes.png");

    /**
     * Active bolts, capped at 128 by lightning, which evicts the oldest entry at index 0 to make
     * room.
     */
    private static final List<FractalBolt> BOLTS = new ArrayList<>();
    /**
     * Active flash bursts, capped at 128 the same way inside addBurst.
     */
    private static final List<Burst> BURSTS = new ArrayList<>();
    private static final List<ShinyStream> SHINY = new ArrayList<>();
    /**
     * Unlike the other lists, this one has no eviction: OBELISK_DRAIN simply skips adding once 96
     * wisps exist.
     */
    private static final List<ObeliskWisp> OBELISK_WISPS = new ArrayList<>();
    /**
     * Level the queued effects belong to; null after logout or while no level is loaded.
     */
    private static ClientLevel currentLevel;

    private RelicsEffects() {
    }

    /**
     * Queued effects hold world positions and entity ids that only mean something in one level.
     * When a handler or the tick sees a different level instance, everything queued so far is
     * discarded before anything new is added.
     */
    private static void syncLevel(ClientLevel level) {
        if (currentLevel != level) {
            BOLTS.clear();
            BURSTS.clear();
            SHINY.clear();
            OBELISK_WISPS.clear();
            currentLevel = level;
        }
    }

    // ----- packet handlers ---------------------------------------------------

    public static void notice(String key) {
        // Without a client level there is nothing to show the notice in, so the packet is dropped.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // The key is resolved as a translatable component, so the text shown is the client's
        // localized string.
        ClientScanFeedback.notice(Component.m_237115_(key).getString());
    }

    public static void lightning(RelicsNetwork.Lightning msg) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        syncLevel(mc.f_91073_);
        // Rejects a bolt when the m_82557_ measure between its endpoints is non-finite,
        // practically zero or above 65536, so degenerate or absurdly long bolts are never built.
        if (!Double.isFinite(msg.from().m_82557_(msg.to())) || msg.from().m_82557_(msg.to()) < 0.000_001D
                || msg.from().m_82557_(msg.to()) > 65_536.0D) {
            return;
        }
        // Evicting before adding keeps the list at no more than 128 bolts.
        if (BOLTS.size() >= 128) {
            BOLTS.remove(0);
        }
        // Clamps packet values into the ranges FractalBolt expects. Lifetime is kept within 4 to
        // 40 ticks and curve within 0.2 to 3. Travel ticks become speed/4+1 limited to 1 to 6, so
        // speed 10 gives 3 ticks. Width is kept within 0.02 to 0.5. The seed is drawn from the
        // level random, so every bolt gets a new shape.
        BOLTS.add(new FractalBolt(msg.from(), msg.to(), Math.max(4, Math.min(40, msg.duration())),
                Mth.m_14036_(msg.curve(), 0.2F, 3.0F), Math.max(1, Math.min(6, msg.speed() / 4 + 1)),
                msg.type(), Mth.m_14036_(msg.width(), 0.02F, 0.5F), mc.f_91073_.f_46441_.m_188505_()));
    }

    /** Dispatches one of the generic particle/flash effects by the message's kind. */
    public static void fx(RelicsNetwork.Fx msg) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        syncLevel(level);
        // All per-case randomness comes from the level's random source.
        RandomSource rand = level.f_46441_;
        Vec3 a = msg.a();
        Vec3 b = msg.b();
        switch (msg.kind()) {
            case BURST -> addBurst(a, msg.p0(), 1.0F, 1.0F, 1.0F);
            case LUNAR_BURST -> {
                addBurst(a, msg.p0(), 0.0F, 0.8F + rand.m_188501_() * 0.2F, 0.4F + rand.m_188501_() * 0.6F);
                int count = Math.min(96, Math.max(1, msg.i0()));
                for (int i = 0; i <= count; i++) {
                    float g = 0.8F + rand.m_188501_() * 0.2F;
                    float bl = 0.4F + rand.m_188501_() * 0.6F;
                    float s = 0.3F + rand.m_188501_() * 0.3F;
                    double xm = (rand.m_188500_() - 0.5D) * 0.4D;
                    double ym = (rand.m_188500_() - 0.5D) * 0.4D;
                    double zm = (rand.m_188500_() - 0.5D) * 0.4D;
                    level.m_7106_(WispParticleData.wisp(s, 0.0F, g, bl, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_, xm, ym, zm);
                }
            }
            case APOTHEOSIS_BURST -> {
                // A non-positive p0 falls back to a 1.5 burst size.
                addBurst(a, msg.p0() > 0.0F ? msg.p0() : 1.5F, 1.0F, 1.0F, 1.0F);
                int count = Math.min(80, Math.max(1, msg.i0()));
                for (int i = 0; i < count; i++) {
                    float r = 0.8F + rand.m_188501_() * 0.2F;
                    float g = 0.8F + rand.m_188501_() * 0.2F;
                    float s = 0.3F + rand.m_188501_() * 0.3F;
                    double xm = (rand.m_188500_() - 0.5D) * 0.25D;
                    double ym = (rand.m_188500_() - 0.5D) * 0.25D;
                    double zm = (rand.m_188500_() - 0.5D) * 0.25D;
                    level.m_7106_(WispParticleData.wisp(s, r, g, 0.0F, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_, xm, ym, zm);
                }
            }
            case ARC_LIGHTNING -> EldritchArcEffects.emit(level, a, b, msg.p0(), msg.p1(), msg.p2(), msg.p3());
            // Lays portal particles along the line from a to b.
            case PORTAL_TRACE -> {
                Vec3 diff = b.m_82546_(a);
                double dist = diff.m_82553_();
                // A return here leaves fx entirely. Endpoints closer than 0.1 or a non-finite
                // distance produce nothing.
                if (!Double.isFinite(dist) || dist < 0.1D) {
                    return;
                }
                // One step per whole block, between 1 and 128. Distance 10.7 gives 10 steps of
                // 1.07 each; since both ends are included, particles appear at 11 points, 5 each.
                int steps = Math.min(128, Math.max(1, (int) dist));
                Vec3 step = diff.m_82490_(1.0D / steps);
                Vec3 cur = a;
                for (int i = 0; i <= steps; i++) {
                    for (int k = 0; k < 5; k++) {
                        level.m_7106_(ParticleTypes.f_123760_, cur.f_82479_, cur.f_82480_, cur.f_82481_,
                                rand.m_188500_() - 0.5D, rand.m_188500_() - 0.5D, rand.m_188500_() - 0.5D);
                    }
                    cur = cur.m_82549_(step);
                }
            }
            case TELEKINESIS -> {
                // Strength scales the particle counts. For p0 2.5, wisps is 2 and portals is 7;
                // the inclusive loops then spawn 3 wisps and 8 portal particles.
                float strength = Mth.m_14036_(msg.p0(), 0.25F, 4.0F);
                int wisps = Math.max(1, (int) strength);
                int portals = Math.max(1, (int) (3.0F * strength));
                for (int i = 0; i <= wisps; i++) {
                    float r = 0.2F + rand.m_188501_() * 0.3F;
                    float bl = 0.5F + rand.m_188501_() * 0.2F;
                    float s = 0.2F + rand.m_188501_() * 0.1F;
                    level.m_7106_(WispParticleData.wisp(s, r, 0.0F, bl, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D);
                }
                for (int i = 0; i <= portals; i++) {
                    level.m_7106_(ParticleTypes.f_123760_, a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 3.0D, (rand.m_188500_() - 0.5D) * 3.0D, (rand.m_188500_() - 0.5D) * 3.0D);
                }
            }
            case BANISH_CAST -> {
                // Between 1 and 32 red wisps, scattered through an 8-block cube around a.
                int amount = Math.min(32, Math.max(1, msg.i0()));
                for (int i = 0; i < amount; i++) {
                    double px = a.f_82479_ + (rand.m_188500_() - 0.5D) * 8.0D;
                    double py = a.f_82480_ + (rand.m_188500_() - 0.5D) * 8.0D;
                    double pz = a.f_82481_ + (rand.m_188500_() - 0.5D) * 8.0D;
                    // Velocity is 0.08 of the offset from the spawn point back to a, so the
                    // particles converge on the cast point.
                    Vec3 vel = a.m_82492_(px, py, pz).m_82490_(0.08D);
                    float r = 0.9F + rand.m_188501_() * 0.1F;
                    float g = 0.1F + rand.m_188501_() * 0.15F;
                    float s = 0.2F + rand.m_188501_() * 0.2F;
                    level.m_7106_(WispParticleData.wisp(s, r, g, 0.0F, 0.5F), px, py, pz, vel.f_82479_, vel.f_82480_, vel.f_82481_);
                }
            }
            case INFERNAL_BURST -> {
                int amount = Math.min(160, Math.max(1, msg.i0()));
                for (int i = 0; i <= amount; i++) {
                    float r = 0.9F + rand.m_188501_() * 0.1F;
                    float g = 0.1F + rand.m_188501_() * 0.15F;
                    float s = 0.4F + rand.m_188501_() * 0.4F;
                    level.m_7106_(WispParticleData.wisp(s, r, g, 0.0F, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 0.5D, (rand.m_188500_() - 0.5D) * 0.5D, (rand.m_188500_() - 0.5D) * 0.5D);
                }
            }
            case VOID_CAST -> {
                // Eight purple wisps scattered through a 12-block cube, each drifting back toward
                // a as in BANISH_CAST.
                for (int i = 0; i < 8; i++) {
                    double px = a.f_82479_ + (rand.m_188500_() - 0.5D) * 12.0D;
                    double py = a.f_82480_ + (rand.m_188500_() - 0.5D) * 12.0D;
                    double pz = a.f_82481_ + (rand.m_188500_() - 0.5D) * 12.0D;
                    Vec3 vel = a.m_82492_(px, py, pz).m_82490_(0.08D);
                    float r = 0.2F + rand.m_188501_() * 0.3F;
                    float bl = 0.5F + rand.m_188501_() * 0.2F;
                    float s = 0.2F + rand.m_188501_() * 0.2F;
                    level.m_7106_(WispParticleData.wisp(s, r, 0.0F, bl, 0.45F), px, py, pz, vel.f_82479_, vel.f_82480_, vel.f_82481_);
                }
                for (int i = 0; i < 5; i++) {
                    level.m_7106_(ParticleTypes.f_123760_, a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 8.0D, (rand.m_188500_() - 0.5D) * 8.0D, (rand.m_188500_() - 0.5D) * 8.0D);
                }
            }
            case VOID_FINISH -> {
                addBurst(a, 2.0F, 1.0F, 1.0F, 1.0F);
                for (int i = 0; i <= 128; i++) {
                    float r = 0.2F + rand.m_188501_() * 0.3F;
                    float bl = 0.5F + rand.m_188501_() * 0.2F;
                    float s = 0.4F + rand.m_188501_() * 0.4F;
                    level.m_7106_(WispParticleData.wisp(s, r, 0.0F, bl, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 0.5D, (rand.m_188500_() - 0.5D) * 0.5D, (rand.m_188500_() - 0.5D) * 0.5D);
                }
            }
            case WEATHER_CLEAR -> {
                for (int i = 0; i <= 24; i++) {
                    float g = 0.3F + rand.m_188501_() * 0.5F;
                    float bl = 0.8F + rand.m_188501_() * 0.2F;
                    float s = 0.2F + rand.m_188501_() * 0.2F;
                    level.m_7106_(WispParticleData.wisp(s, 0.0F, g, bl, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D);
                }
            }
            case MISSILE_CAST -> {
                // Large sparkle hovering 2.4 above a, while a small white burst marks the
                // destination b.
                level.m_7106_(SparkleParticleData.sparkle(6.0F, 1.0F, 0.4F, 1.0F, 6), a.f_82479_, a.f_82480_ + 2.4D, a.f_82481_, 0.0D, 0.0D, 0.0D);
                addBurst(b, 0.25F, 1.0F, 1.0F, 1.0F);
            }
            case OBELISK_DRAIN -> {
                // Adds a wisp only below the cap. i0 names the entity the wisp will fly to, and
                // the start point is centred on the block at a, between 1 and 4 above it.
                if (OBELISK_WISPS.size() < 96) {
                    Vec3 start = new Vec3(a.f_82479_ + 0.5D, a.f_82480_ + 1.0D + rand.m_188501_() * 3.0D, a.f_82481_ + 0.5D);
                    OBELISK_WISPS.add(new ObeliskWisp(start, msg.i0()));
                }
                for (int i = 0; i <= 4; i++) {
                    level.m_7106_(ParticleTypes.f_123760_, a.f_82479_ + 0.5D, a.f_82480_ + 2.5D + (rand.m_188500_() - 0.5D) * 2.0D,
                            a.f_82481_ + 0.5D, (rand.m_188500_() - 0.5D) * 3.0D, (rand.m_188500_() - 0.5D) * 0.3D, (rand.m_188500_() - 0.5D) * 3.0D);
                }
            }
            case SHINY_STREAMS -> {
                // p0 gives the number of streams, from 1 to 4. If the entity i0 cannot be found,
                // the streams start around a instead of the entity's bounding-box centre.
                int count = Mth.m_14045_((int) msg.p0(), 1, 4);
                Entity target = level.m_6815_(msg.i0());
                Vec3 center = target != null ? target.m_20191_().m_82399_() : a;
                for (int i = 0; i < count; i++) {
                    // Eviction runs inside the loop, so the cap of 128 holds even when several
                    // streams are added in one packet.
                    if (SHINY.size() >= 128) {
                        SHINY.remove(0);
                    }
                    // Each stream starts up to 1.5 blocks from the centre on each axis.
                    Vec3 offset = new Vec3((rand.m_188500_() - 0.5D) * 3.0D, (rand.m_188500_() - 0.5D) * 3.0D, (rand.m_188500_() - 0.5D) * 3.0D);
                    SHINY.add(new ShinyStream(center.m_82549_(offset), msg.i0()));
                }
            }
            case SOUL_ARRIVE -> {
                for (int i = 0; i <= 6; i++) {
                    float s = 0.1F + rand.m_188501_() * 0.1F;
                    level.m_7106_(WispParticleData.wisp(s, 1.0F, 1.0F, 1.0F, 1.0F), a.f_82479_, a.f_82480_, a.f_82481_,
                            (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D, (rand.m_188500_() - 0.5D) * 0.15D);
                }
            }
            case CHAOS_IMPACT -> {
                // Six rounds of wisp paths for each primal aspect, each coloured by its aspect.
                // Each path runs from a small random offset of a out to ten times that offset.
                List<Aspect> primals = TCAspects.catalog().primals();
                for (int i = 0; i < 6; i++) {
                    for (int c = 0; c < primals.size(); c++) {
                        double fx = (rand.m_188500_() - rand.m_188500_()) * 0.5D;
                        double fy = (rand.m_188500_() - rand.m_188500_()) * 0.5D;
                        double fz = (rand.m_188500_() - rand.m_188500_()) * 0.5D;
                        thaumcraft.api.fx.LegacyEffects.emit(level, "wisp_path", a.m_82520_(fx, fy, fz), a.m_82520_(fx * 10.0D, fy * 10.0D, fz * 10.0D), primals.get(c).color(), 0.4F, 24, 1, 0.0F, 0.05F);
                    }
                }
            }
            case ELDRITCH_IMPACT -> {
                for (int i = 0; i < 30; i++) {
                    double fx = (rand.m_188500_() - rand.m_188500_()) * 0.3D;
                    double fy = (rand.m_188500_() - rand.m_188500_()) * 0.3D;
                    double fz = (rand.m_188500_() - rand.m_188500_()) * 0.3D;
                    thaumcraft.api.fx.LegacyEffects.emit(level, "dark_wisp_path", a.m_82520_(fx, fy, fz), a.m_82520_(fx * 8.0D, fy * 8.0D, fz * 8.0D), 0x1A0B24, 0.3F, 22, 1, 0.0F, 0.02F);
                }
            }
            // Stops the relic's void sound in the players category, ending a sound started
            // elsewhere.
            case STOP_VOID_SOUND -> mc.m_91106_().m_120386_(RelicSounds.VOID.getId(), SoundSource.PLAYERS);
            default -> {
            }
        }
    }

    private static void addBurst(Vec3 pos, float size, float r, float g, float b) {
        // Evicts the oldest burst at 128. Sizes below 0.15 are raised so a burst never vanishes
        // into a point.
        if (BURSTS.size() >= 128) {
            BURSTS.remove(0);
        }
        BURSTS.add(new Burst(pos, Math.max(0.15F, size), r, g, b));
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Leaving the server drops every queued effect and forgets the level, so nothing carries
        // into the next session.
        BOLTS.clear();
        BURSTS.clear();
        SHINY.clear();
        OBELISK_WISPS.clear();
        currentLevel = null;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, in the END phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded, all effects are dropped rather than kept for a later level.
        if (mc.f_91073_ == null) {
            BOLTS.clear();
            BURSTS.clear();
            SHINY.clear();
            OBELISK_WISPS.clear();
            currentLevel = null;
            return;
        }
        syncLevel(mc.f_91073_);
        // Effects hold still while the game is paused.
        if (mc.m_91104_()) {
            return;
        }
        // Each effect's tick both advances it and returns true once it is finished, so removeIf
        // doubles as the age step and the cleanup.
        BOLTS.removeIf(FractalBolt::tick);
        BURSTS.removeIf(Burst::tick);
        // Streams and wisps need the level to look up their target entity and spawn particles.
        SHINY.removeIf(s -> s.tick(mc.f_91073_));
        OBELISK_WISPS.removeIf(w -> w.tick(mc.f_91073_));
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Draws only in the after-particles stage. Shiny streams and obelisk wisps are plain
        // particles, so only bolts and bursts matter here.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || (BOLTS.isEmpty() && BURSTS.isEmpty())) {
            return;
        }
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        float partial = event.getPartialTick();
        PoseStack pose = event.getPoseStack();

        if (!BOLTS.isEmpty()) {
            RenderType renderType = TCRenderTypes.runes(BEAM_TEX);
            VertexConsumer vertices = TCRenderTypes.buffer(buffers, renderType);
            // Shifting the pose by the negative camera position lets bolt segments keep world
            // coordinates as their vertex positions.
            pose.m_85836_();
            pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            Matrix4f mat = pose.m_85850_().m_252922_();
            for (FractalBolt bolt : BOLTS) {
                bolt.render(vertices, mat, camPos, partial);
            }
            pose.m_85849_();
            // Flushes the beam batch before the bursts switch to another texture.
            TCRenderTypes.endBatch(buffers, renderType);
        }
        if (!BURSTS.isEmpty()) {
            RenderType renderType = TCRenderTypes.runes(NODES_TEX);
            VertexConsumer vertices = TCRenderTypes.buffer(buffers, renderType);
            for (Burst burst : BURSTS) {
                // Each burst gets its own pose, placed relative to the camera and rotated by the
                // camera orientation, so its quad always faces the viewer.
                Vec3 rel = burst.pos.m_82546_(camPos);
                pose.m_85836_();
                pose.m_85837_(rel.f_82479_, rel.f_82480_, rel.f_82481_);
                pose.m_252781_(camera.m_253121_());
                // Picks the animation column from age. A burst lives through ages 0 to 30, so it
                // shows columns 0 to 30 of the 32.
                float u0 = (burst.age % 32) / 32.0F;
                float u1 = u0 + 1.0F / 32.0F;
                // The u values are passed right-to-left, and v spans only the sheet's last row.
                // The quad is 0.85 of the burst size, at alpha 0.85 and light 240.
                ClientFocusEffects.quad(vertices, pose.m_85850_().m_252922_(), burst.size * 0.85F,
                        u1, 31.0F / 32.0F, u0, 1.0F, burst.r, burst.g, burst.b, 0.85F, 240);
                pose.m_85849_();
            }
            TCRenderTypes.endBatch(buffers, renderType);
        }
    }

    /**
     * Fractal lightning. Built from four generations of midpoint displacement
     * with occasional side branches, then rendered as luminous ribbons:
     * a wide colored glow plus a thin white core, both camera-facing,
     * growing along the path over the travel time and fading out afterwards.
     */
    private static final class FractalBolt {
        /**
         * light scales a segment's alpha, with 1 for the main path and 0.55 times the parent for
         * branches. order decides when a segment appears as the bolt grows.
         */
        private record Seg(Vec3 a, Vec3 b, float light, int order) {
        }

        final List<Seg> segments;
        final int lifetime;
        final int travelTicks;
        final int maxOrder;
        final float width;
        final float r, g, b;
        /**
         * Ticks since creation; compared with travelTicks for growth and with lifetime for fading
         * and removal.
         */
        int age;

        FractalBolt(Vec3 start, Vec3 end, int lifetime, float curve, int travelTicks, int type, float width, long seed) {
            this.lifetime = lifetime;
            this.travelTicks = travelTicks;
            this.width = width;
            // Blue by default; type 1 = golden.
            this.r = type == 1 ? 1.0F : 0.55F;
            this.g = 0.65F;
            this.b = type == 1 ? 0.25F : 1.0F;
            // A seeded Random makes the shape depend only on the seed and endpoints.
            Random rand = new Random(seed);
            List<Seg> list = new ArrayList<>();
            list.add(new Seg(start, end, 1.0F, 0));
            // Initial displacement is 0.22 times the curve clamped to 0.3 to 2.2, so it ranges
            // from 0.066 to 0.484 of a segment's length. Each generation then multiplies it by
            // 0.68.
            float amp = 0.22F * Mth.m_14036_(curve, 0.3F, 2.2F);
            int maxOrd = 1;
            for (int gen = 0; gen < 4; gen++) {
                List<Seg> next = new ArrayList<>(list.size() * 2 + 4);
                for (Seg s : list) {
                    Vec3 diff = s.b.m_82546_(s.a);
                    double len = diff.m_82553_();
                    // Segments too short to split are passed on unchanged and keep their order.
                    if (len < 0.0001D) {
                        next.add(s);
                        continue;
                    }
                    Vec3 dir = diff.m_82490_(1.0D / len);
                    // Switches the reference axis when the segment is nearly vertical, so the
                    // cross product never collapses to zero. u and v then form a unit basis
                    // perpendicular to the segment.
                    Vec3 ref = Math.abs(dir.f_82480_) > 0.9D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
                    Vec3 u = dir.m_82537_(ref).m_82541_();
                    Vec3 v = dir.m_82537_(u).m_82541_();
                    double angle = rand.nextDouble() * Math.PI * 2.0D;
                    // The midpoint is pushed sideways by 35% to 100% of len times amp, in a random
                    // direction around the segment.
                    double mag = len * amp * (0.35D + rand.nextDouble() * 0.65D);
                    Vec3 mid = s.a.m_82549_(diff.m_82490_(0.5D))
                            .m_82549_(u.m_82490_(Math.cos(angle) * mag))
                            .m_82549_(v.m_82490_(Math.sin(angle) * mag));
                    // The halves take orders 2n and 2n+1, so after four splits the main path's
                    // orders 0 to 15 follow its position from start to end. maxOrd then reaches
                    // 16.
                    int o1 = s.order * 2;
                    int o2 = o1 + 1;
                    maxOrd = Math.max(maxOrd, o2 + 1);
                    next.add(new Seg(s.a, mid, s.light, o1));
                    next.add(new Seg(mid, s.b, s.light, o2));
                    // Only generations 1 and 2 branch, each split with a 35% chance. A branch
                    // leaves the midpoint, reaching 0.45 of the segment's length forward and 0.35
                    // of it sideways, at 0.55 of the parent's light. It shares the second half's
                    // order, and later generations split it further.
                    if (gen >= 1 && gen <= 2 && rand.nextFloat() < 0.35F) {
                        double bAngle = rand.nextDouble() * Math.PI * 2.0D;
                        Vec3 branchEnd = mid.m_82549_(diff.m_82490_(0.45D))
                                .m_82549_(u.m_82490_(Math.cos(bAngle) * len * 0.35D))
                                .m_82549_(v.m_82490_(Math.sin(bAngle) * len * 0.35D));
                        next.add(new Seg(mid, branchEnd, s.light * 0.55F, o2));
                    }
                }
                list = next;
                amp *= 0.68F;
            }
            this.segments = list;
            this.maxOrder = maxOrd;
        }

        boolean tick() {
            // Age is counted before the comparison, so a bolt with lifetime 20 is removed on its
            // 20th tick.
            return ++this.age >= this.lifetime;
        }

        void render(VertexConsumer vc, Matrix4f mat, Vec3 camPos, float partial) {
            // Growth: progress reaches 1 after travelTicks. With travelTicks 3, maxOrder 16 and
            // age 1, progress is 0.33, so orders 0 to 6 are drawn and the bolt extends from its
            // start.
            float progress = Math.min(1.0F, (this.age + partial) / this.travelTicks);
            int visibleOrder = (int) Math.ceil(progress * this.maxOrder);
            // Fading starts halfway through the travel time and progresses over the lifetime. With
            // lifetime 20 and travel 3, age 10 gives fade 1 - 8.5/20 = 0.575.
            float fade = 1.0F - Math.max(0.0F, (this.age + partial - this.travelTicks * 0.5F) / this.lifetime);
            if (fade <= 0.02F) {
                return;
            }
            for (Seg seg : this.segments) {
                if (seg.order > visibleOrder) {
                    continue;
                }
                Vec3 dir = seg.b.m_82546_(seg.a);
                if (dir.m_82556_() < 0.000_001D) {
                    continue;
                }
                // Crossing the segment with the direction to the camera gives a side vector
                // perpendicular to both, so the ribbon lies flat toward the viewer. Segments
                // pointing at the camera give a zero vector and are skipped.
                Vec3 toCam = camPos.m_82546_(seg.a.m_82549_(seg.b).m_82490_(0.5D));
                Vec3 side = dir.m_82537_(toCam);
                if (side.m_82556_() < 0.000_001D) {
                    continue;
                }
                side = side.m_82541_();
                // Wide colored glow ribbon...
                float outerW = this.width * 1.4F;
                float outerA = Mth.m_14036_(0.7F * fade * seg.light, 0.0F, 1.0F);
                ribbon(vc, mat, seg.a, seg.b, side.m_82490_(outerW), this.r, this.g, this.b, outerA);
                // ...with a thin white core on top.
                float innerW = this.width * 0.45F;
                float innerA = Mth.m_14036_(0.95F * fade * seg.light, 0.0F, 1.0F);
                ribbon(vc, mat, seg.a, seg.b, side.m_82490_(innerW), 1.0F, 1.0F, 1.0F, innerA);
            }
        }

        /**
         * Emits one quad spanning plus and minus offset around a to b, so the drawn width is twice
         * the offset. UVs run 0 to 1 across it, with light 240.
         */
        private static void ribbon(VertexConsumer vc, Matrix4f mat, Vec3 a, Vec3 b, Vec3 offset,
                                   float r, float g, float bl, float alpha) {
            Vec3 a0 = a.m_82546_(offset);
            Vec3 a1 = a.m_82549_(offset);
            Vec3 b1 = b.m_82549_(offset);
            Vec3 b0 = b.m_82546_(offset);
            vc.m_252986_(mat, (float) a0.f_82479_, (float) a0.f_82480_, (float) a0.f_82481_).m_85950_(r, g, bl, alpha).m_7421_(0.0F, 0.0F).m_85969_(240).m_5752_();
            vc.m_252986_(mat, (float) a1.f_82479_, (float) a1.f_82480_, (float) a1.f_82481_).m_85950_(r, g, bl, alpha).m_7421_(1.0F, 0.0F).m_85969_(240).m_5752_();
            vc.m_252986_(mat, (float) b1.f_82479_, (float) b1.f_82480_, (float) b1.f_82481_).m_85950_(r, g, bl, alpha).m_7421_(1.0F, 1.0F).m_85969_(240).m_5752_();
            vc.m_252986_(mat, (float) b0.f_82479_, (float) b0.f_82480_, (float) b0.f_82481_).m_85950_(r, g, bl, alpha).m_7421_(0.0F, 1.0F).m_85969_(240).m_5752_();
        }
    }

    private static final class Burst {
        final Vec3 pos;
        final float size;
        final float r, g, b;
        int age;

        Burst(Vec3 pos, float size, float r, float g, float b) {
            this.pos = pos;
            this.size = size;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        boolean tick() {
            // Bursts live a fixed 31 ticks; size and colour never change, only the animation
            // column.
            return ++this.age >= 31;
        }
    }

    private static final class ShinyStream {
        Vec3 pos;
        final int targetId;
        int age;

        ShinyStream(Vec3 pos, int targetId) {
            this.pos = pos;
            this.targetId = targetId;
        }

        /**
         * Returns true when the stream should end. That happens after 30 ticks, when the target is
         * gone or fails m_6084_, or when the stream is within 0.65 of the target's bounding-box
         * centre.
         */
        boolean tick(ClientLevel level) {
            if (++this.age > 30) {
                return true;
            }
            Entity target = level.m_6815_(this.targetId);
            if (target == null || !target.m_6084_()) {
                return true;
            }
            Vec3 center = target.m_20191_().m_82399_();
            double dist = this.pos.m_82554_(center);
            if (dist < 0.65D) {
                return true;
            }
            // Sparkles grow as the stream nears its target, capped at 1.5. At distance 4 the size
            // is 0.25; at 0.8 it is 1.25.
            float size = Math.min(1.5F, 1.0F / (float) Math.max(0.25D, dist));
            RandomSource rand = level.f_46441_;
            for (int i = 0; i < 8; i++) {
                level.m_7106_(SparkleParticleData.sparkle(size,
                        0.9F + rand.m_188501_() * 0.1F, 0.2F + rand.m_188501_() * 0.2F, 0.0F, 2),
                        this.pos.f_82479_ + (rand.m_188500_() - 0.5D) * 0.1D,
                        this.pos.f_82480_ + (rand.m_188500_() - 0.5D) * 0.1D,
                        this.pos.f_82481_ + (rand.m_188500_() - 0.5D) * 0.1D, 0.0D, 0.0D, 0.0D);
            }
            // Moves a fixed 0.15 blocks per tick straight toward the current centre, so a moving
            // target is tracked.
            this.pos = this.pos.m_82549_(center.m_82546_(this.pos).m_82541_().m_82490_(0.15D));
            return false;
        }
    }

    private static final class ObeliskWisp {
        Vec3 pos;
        Vec3 vel = Vec3.f_82478_;
        final int targetId;
        int age;

        ObeliskWisp(Vec3 pos, int targetId) {
            this.pos = pos;
            this.targetId = targetId;
        }

        /**
         * Ends after 36 ticks, when the target is gone or fails m_6084_, or once within 0.75 of
         * the target's bounding-box centre.
         */
        boolean tick(ClientLevel level) {
            if (++this.age > 36) {
                return true;
            }
            Entity target = level.m_6815_(this.targetId);
            if (target == null || !target.m_6084_()) {
                return true;
            }
            Vec3 dest = target.m_20191_().m_82399_();
            Vec3 to = dest.m_82546_(this.pos);
            double dist = to.m_82553_();
            if (dist < 0.75D) {
                return true;
            }
            // Keeps 75% of the old velocity and adds 0.22 toward the target. A squared length
            // above 0.36 is cut back to speed 0.6. Starting from rest, speeds go 0.22, 0.385,
            // 0.509, then about 0.602, which gets clamped, giving a curving, accelerating
            // approach.
            this.vel = this.vel.m_82490_(0.75D).m_82549_(to.m_82541_().m_82490_(0.22D));
            if (this.vel.m_82556_() > 0.36D) {
                this.vel = this.vel.m_82541_().m_82490_(0.6D);
            }
            this.pos = this.pos.m_82549_(this.vel);
            // Leaves one dark purple wisp at each new position, tracing the flight path.
            thaumcraft.api.fx.LegacyEffects.emit(level, "dark_wisp", this.pos, Vec3.f_82478_, 0x261036, 0.32F, 10, 1, 0.04F, 0.0F);
            return false;
        }
    }
}
