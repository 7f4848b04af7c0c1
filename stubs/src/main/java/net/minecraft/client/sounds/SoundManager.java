// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /** Host: every stop request, in order. */
    public final List<Stop> stops = new ArrayList<>();

    public void m_120386_(ResourceLocation sound, SoundSource source) { stops.add(new Stop(sound, source)); }

    public record Stop(ResourceLocation sound, SoundSource source) {}
}
