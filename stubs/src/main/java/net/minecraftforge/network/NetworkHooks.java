// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class NetworkHooks {
	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity e) {
		return new SpawnEntity(e.m_19879_(), e.m_20148_(), e.m_6095_(), e.m_20185_(), e.m_20186_(), e.m_20189_());
	}

	/** What the real spawn packet would carry. */
	public record SpawnEntity(int id, UUID uuid, EntityType<?> type, double x, double y, double z) implements Packet<ClientGamePacketListener> {}
}
