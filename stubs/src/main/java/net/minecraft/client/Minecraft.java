// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client: its level and player mirror the server player's; ticks, frames and clicks come from the host. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public Options f_91066_ = new Options();
    /** Host state. */
    public boolean paused;
    public ServerPlayer serverPlayer;
    public Camera camera;
    public int swings;
    private SoundManager soundManager = new SoundManager();
    private RenderBuffers renderBuffers = new RenderBuffers();
    private BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Host: (re)starts the client on a server player, everything fresh. */
    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = INSTANCE;
        mc.serverPlayer = player;
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.f_91080_ = null;
        mc.f_91066_ = new Options();
        mc.paused = false;
        mc.camera = null;
        mc.swings = 0;
        mc.soundManager = new SoundManager();
        mc.renderBuffers = new RenderBuffers();
        mc.blockRenderer = new BlockRenderDispatcher();
        mc.entityRenderDispatcher = new EntityRenderDispatcher();
        mc.follow();
        return mc;
    }

    private void follow() {
        if (serverPlayer == null) return;
        if (f_91073_ == null || f_91073_.mirror != serverPlayer.m_284548_() || f_91074_.mirror != serverPlayer) {
            f_91073_ = new ClientLevel(serverPlayer.m_284548_());
            f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        }
    }

    public boolean m_91104_() { return paused; }
    public SoundManager m_91106_() { return soundManager; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** Host: one client tick. */
    public void tick() {
        follow();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            // Only queued attack-key clicks are dropped while an item is in use; at this point
            // Minecraft also drops queued use and pick-block clicks, and stops using the item once
            // the use key is released.
            if (f_91074_.m_6117_()) while (f_91066_.f_92096_.m_90859_()) {}
            f_91074_.f_108618_.tick();
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, f_91074_.f_108618_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host: one frame (records cleared first); entity poses are relative to the camera at the eyes. */
    public void renderFrame(float partial) {
        if (f_91073_ == null || f_91074_ == null) return;
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.clear();
        blockRenderer.m_110937_().rendered.clear();
        Vec3 eye = f_91074_.m_146892_();
        camera = new Camera(eye, f_91074_.m_146908_(), f_91074_.m_146909_());
        entityRenderDispatcher.cameraOrientation = camera.m_253121_();
        for (Entity e : f_91073_.entities()) {
            EntityRenderer<Entity> renderer = entityRenderDispatcher.renderer(e);
            if (renderer == null) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(e.m_20185_() - eye.f_82479_, e.m_20186_() - eye.f_82480_, e.m_20189_() - eye.f_82481_);
            // Every entity gets the same fixed packed light value here, whereas Minecraft asks the
            // render dispatcher for the light at the entity's place in the level.
            renderer.m_7392_(e, e.m_146908_(), partial, pose, buffers, 0xF000F0);
        }
        // Only the after-particles stage is posted, once per frame and with a fresh pose stack;
        // Forge posts this event for several stages in each frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), partial, camera));
    }

    /** Host: a left click; while using an item it queues an attack-key click. True = not cancelled, the caller attacks. */
    public boolean attack() {
        if (f_91074_ == null || f_91080_ != null) return false;
        if (f_91074_.m_6117_()) {
            f_91066_.f_92096_.press();
            return false;
        }
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(f_91066_.f_92096_, InteractionHand.MAIN_HAND);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        if (event.shouldSwingHand()) swings++;
        return !cancelled;
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91073_ = null;
        f_91074_ = null;
        serverPlayer = null;
    }
}
