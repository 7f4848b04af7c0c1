// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
