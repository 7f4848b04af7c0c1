// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EldritchArcEffects {
    /** Host: every arc emitted. */
    public static final List<Arc> ARCS = new ArrayList<>();

    public static void emit(Level level, Vec3 from, Vec3 to, float r, float g, float b, float height) {
        ARCS.add(new Arc(level, from, to, r, g, b, height));
    }

    public record Arc(Level level, Vec3 from, Vec3 to, float r, float g, float b, float height) {}
}
