// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.player;

public class Input {
    /** Host: movement keys held, -1..1, copied into the impulses each tick. */
    public float leftKey, forwardKey;
    public float f_108566_, f_108567_;

    public void tick() { f_108566_ = leftKey; f_108567_ = forwardKey; }
}
