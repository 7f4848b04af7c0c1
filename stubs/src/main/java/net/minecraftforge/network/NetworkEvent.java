// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final ServerPlayer sender;

		public Context(NetworkDirection direction, ServerPlayer sender) {
			this.sender = sender;
		}

		/** One thread here: the work runs at once on the receiving side. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			work.run();
			return CompletableFuture.completedFuture(null);
		}

		public ServerPlayer getSender() { return sender; }
		public void setPacketHandled(boolean handled) {}
	}
}
