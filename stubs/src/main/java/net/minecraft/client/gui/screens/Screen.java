// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.gui.screens;

public class Screen {
    private static boolean shift, ctrl;

    /** Host: modifier keys held. */
    public static void setShift(boolean down) { shift = down; }
    public static void setCtrl(boolean down) { ctrl = down; }

    public static boolean m_96638_() { return shift; }
    public static boolean m_96637_() { return ctrl; }
}
