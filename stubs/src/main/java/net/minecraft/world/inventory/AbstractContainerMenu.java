// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.inventory;

/** A menu; broadcastChanges only counts its calls. */
public abstract class AbstractContainerMenu {
    private int broadcasts;

    public void m_38946_() {
        broadcasts++;
    }

    public int broadcasts() {
        return broadcasts;
    }
}
