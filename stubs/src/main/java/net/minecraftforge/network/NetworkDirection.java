// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
