// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api.fx;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LegacyEffects {
    /** Host: every effect emitted; wisp() is kind "wisp" with no target. */
    public static final List<Effect> EFFECTS = new ArrayList<>();

    public static void emit(Level level, String kind, Vec3 pos, Vec3 target, int rgb, float scale, int age, int count, float gravity, float drift) {
        EFFECTS.add(new Effect(level, kind, pos, target, rgb, scale, age, count, gravity, drift));
    }

    public static void wisp(Level level, Vec3 pos, int rgb, float scale, int age, float speed, float gravity) {
        EFFECTS.add(new Effect(level, "wisp", pos, null, rgb, scale, age, 1, gravity, speed));
    }

    public record Effect(Level level, String kind, Vec3 pos, Vec3 target, int rgb, float scale, int age, int count, float gravity, float drift) {}
}
