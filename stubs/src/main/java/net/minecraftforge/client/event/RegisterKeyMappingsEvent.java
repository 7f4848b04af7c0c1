// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) { if (!KeyMapping.ALL.contains(key)) KeyMapping.ALL.add(key); }
}
