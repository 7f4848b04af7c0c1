// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping key;
        private boolean swing = true;

        /**
         * Drops the hand argument, while Forge's event keeps it for getHand.
         */
        public InteractionKeyMappingTriggered(KeyMapping key, InteractionHand hand) { this.key = key; }

        public boolean isAttack() { return key == Minecraft.m_91087_().f_91066_.f_92096_; }
        public void setSwingHand(boolean swing) { this.swing = swing; }
        public boolean shouldSwingHand() { return swing; }
    }
}
