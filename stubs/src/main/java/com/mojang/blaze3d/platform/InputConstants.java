// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, MOUSE }
}
