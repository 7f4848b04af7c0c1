// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack pose;
    private final float partial;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack pose, float partial, Camera camera) {
        this.stage = stage; this.pose = pose; this.partial = partial; this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return pose; }
    public float getPartialTick() { return partial; }
    public Camera getCamera() { return camera; }

    /**
     * Only one stage is defined here, while Forge's Stage has many, one for each point in the
     * level render.
     */
    public static final class Stage {
        public static final Stage AFTER_PARTICLES = new Stage("after_particles");
        private final String name;
        private Stage(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }
}
