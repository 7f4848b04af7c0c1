// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Loopback: each message is written to a byte buffer (index byte first) and read back before its handler runs. */
public class SimpleChannel {
	/** message as given; received = as decoded on arrival (null when not delivered); leftover = unread bytes. */
	public record Sent(ResourceLocation channel, NetworkDirection direction, Object message, Object received, int leftover) {}

	public static final List<Sent> LOG = Collections.synchronizedList(new ArrayList<>());

	private final ResourceLocation name;
	private final boolean compatible;
	private final Map<Object, Message<?>> messages = new HashMap<>(); // by class and by index

	private record Message<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

	public SimpleChannel(ResourceLocation name, boolean compatible) {
		this.name = name;
		this.compatible = compatible;
	}

	/** Host: the registered message indexes. */
	public List<Integer> indexes() {
		return messages.keySet().stream().filter(k -> k instanceof Integer).map(k -> (Integer) k).sorted().toList();
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		return new MessageBuilder<>(type, index, direction);
	}

	private static Minecraft client() { return FMLEnvironment.dist.isClient() ? Minecraft.m_91087_() : null; }

	/** The sender is the server player with the client player's UUID. */
	public <M> void sendToServer(M message) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Minecraft mc = client();
		ServerPlayer sender = server == null || mc == null || mc.f_91074_ == null ? null : server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
		deliver(NetworkDirection.PLAY_TO_SERVER, message, sender != null, sender);
	}

	/** Reaches the client only when the target players include the client player. */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		Minecraft mc = client();
		boolean reaches = mc != null && mc.f_91074_ != null
				&& target.players().stream().anyMatch(p -> p.m_20148_().equals(mc.f_91074_.m_20148_()));
		deliver(NetworkDirection.PLAY_TO_CLIENT, message, reaches, null);
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(NetworkDirection direction, M message, boolean reaches, ServerPlayer sender) {
		Message<M> sent = (Message<M>) messages.get(message.getClass());
		if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(sent.index);
		sent.encoder.accept(message, buf);
		// A channel whose version either side rejects still takes sends here and only logs them as
		// undelivered; in Forge a rejected channel version stops the connection from being made.
		if (!compatible || !reaches || sent.direction != direction) {
			LOG.add(new Sent(name, direction, message, null, 0));
			return;
		}
		Message<M> arrived = (Message<M>) messages.get((int) buf.readUnsignedByte());
		M decoded = arrived.decoder.apply(buf);
		LOG.add(new Sent(name, direction, message, decoded, buf.readableBytes()));
		NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
		// The handler runs at once on the sending thread, inside send or sendToServer, so it
		// finishes before they return; Forge runs consumerNetworkThread handlers later, on the
		// receiving side's network thread.
		arrived.handler.accept(decoded, () -> context);
	}

	public final class MessageBuilder<M> {
		private final Class<M> type;
		private final int index;
		private final NetworkDirection direction;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

		MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
			this.type = type;
			this.index = index;
			this.direction = direction;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
		public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> h) { handler = h; return this; }

		public void add() {
			if (index < 0 || index > 255 || messages.containsKey(index) || messages.containsKey(type))
				throw new IllegalStateException("Bad or duplicate message " + index + " " + type.getName());
			Message<M> m = new Message<>(index, direction, encoder, decoder, handler);
			messages.put(index, m);
			messages.put(type, m);
		}
	}
}
