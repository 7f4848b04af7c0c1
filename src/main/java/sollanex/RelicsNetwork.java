/*
 * Defines one Forge SimpleChannel and four message records. Action travels from client to server,
 * while Lightning, Fx and Notice travel from server to client and are handed to RelicsEffects on
 * the client thread. register must run before anything is sent, because it binds each record type
 * to its discriminator and its encode, decode and handle functions. Server code calls the static
 * helpers, which build a record and send it through sendNear to players within a radius in the
 * level's dimension, or through notice to a single player. Each decode reads fields in exactly the
 * order its encode writes them, so the two must change together.
 */
package sollanex;

import sollanex.client.RelicsEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Network channel and packets for relic client/server interaction. */
public final class RelicsNetwork {

	/**
	 * The version supplier and both acceptance predicates use the same "1", so changing any one of
	 * the three strings alone makes client and server refuse each other.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			SollaNex.id("main"),
			() -> "1",
			version -> "1".equals(version),
			version -> "1".equals(version)
	);

	private RelicsNetwork() {}

	/**
	 * The ordinal is sent as one unsigned byte in Fx packets, so reordering constants changes
	 * which kind a given byte decodes to, and only ordinals 0 to 255 can be carried.
	 */
	public enum FxKind {
		BURST,
		LUNAR_BURST,
		APOTHEOSIS_BURST,
		ARC_LIGHTNING,
		PORTAL_TRACE,
		TELEKINESIS,
		BANISH_CAST,
		INFERNAL_BURST,
		VOID_CAST,
		VOID_FINISH,
		WEATHER_CLEAR,
		MISSILE_CAST,
		OBELISK_DRAIN,
		SHINY_STREAMS,
		SOUL_ARRIVE,
		CHAOS_IMPACT,
		ELDRITCH_IMPACT,
		STOP_VOID_SOUND
	}

	/** Client player clicked a keybind. */
	public record Action(int action) {
		/**
		 * writeByte keeps only the low 8 bits and decode reads them back unsigned, so action
		 * values round-trip only within 0 to 255; for example, 256 would arrive as 0.
		 */
		static void encode(Action message, FriendlyByteBuf buf) {
			buf.writeByte(message.action);
		}

		static Action decode(FriendlyByteBuf buf) {
			return new Action(buf.readUnsignedByte());
		}

		static void handle(Action message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The handler is registered on the network thread, so the player logic is queued onto
			// the main thread; setPacketHandled runs straight away, so the packet counts as
			// consumed even when the queued checks return early.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// Ignores packets that have no sending player, and also returns when m_6084_ is
				// false or m_5833_ is true.
				if (player == null || !player.m_6084_() || player.m_5833_()) {
					return;
				}
				// Keys only do anything while no container screen is open.
				if (player.f_36096_ != player.f_36095_) {
					return;
				}
				// Action 0 triggers discord only while DISCORD_RING is worn, action 1 triggers
				// telekinesisAttack with no relic check here, and any other value is dropped.
				if (message.action == 0 && Relics.wearing(player, Relic.DISCORD_RING)) {
					RelicUse.discord(player);
				} else if (message.action == 1) {
					RelicUse.telekinesisAttack(player);
				}
			});
			context.setPacketHandled(true);
		}
	}

	/** A lightning bolt between two points, drawn on nearby clients. */
	public record Lightning(Vec3 from, Vec3 to, int duration, float curve, int speed, int type, float width) {
		/**
		 * Writes six doubles, three ints and two floats in field order, 48 + 12 + 8 = 68 bytes per
		 * bolt.
		 */
		static void encode(Lightning message, FriendlyByteBuf buf) {
			buf.writeDouble(message.from.f_82479_);
			buf.writeDouble(message.from.f_82480_);
			buf.writeDouble(message.from.f_82481_);
			buf.writeDouble(message.to.f_82479_);
			buf.writeDouble(message.to.f_82480_);
			buf.writeDouble(message.to.f_82481_);
			buf.writeInt(message.duration);
			buf.writeFloat(message.curve);
			buf.writeInt(message.speed);
			buf.writeInt(message.type);
			buf.writeFloat(message.width);
		}

		static Lightning decode(FriendlyByteBuf buf) {
			// Java evaluates constructor arguments left to right, so the nested readDouble calls
			// fill from and then to in the same order encode wrote them.
			return new Lightning(
					new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
					new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
					buf.readInt(),
					buf.readFloat(),
					buf.readInt(),
					buf.readInt(),
					buf.readFloat());
		}

		static void handle(Lightning message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// unsafeRunWhenOn runs the effect only on the physical client, and the nested supplier
			// means RelicsEffects is never touched on a dedicated server.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RelicsEffects.lightning(message)));
			context.setPacketHandled(true);
		}
	}

	/** Server-side relic feedback distinguished by the kind. */
	public record Fx(FxKind kind, Vec3 a, Vec3 b, float p0, float p1, float p2, float p3, int i0) {
		static void encode(Fx message, FriendlyByteBuf buf) {
			// Writes one byte for the kind, six doubles, four floats and one int, 1 + 48 + 16 + 4
			// = 69 bytes.
			buf.writeByte(message.kind.ordinal());
			buf.writeDouble(message.a.f_82479_);
			buf.writeDouble(message.a.f_82480_);
			buf.writeDouble(message.a.f_82481_);
			buf.writeDouble(message.b.f_82479_);
			buf.writeDouble(message.b.f_82480_);
			buf.writeDouble(message.b.f_82481_);
			buf.writeFloat(message.p0);
			buf.writeFloat(message.p1);
			buf.writeFloat(message.p2);
			buf.writeFloat(message.p3);
			buf.writeInt(message.i0);
		}

		static Fx decode(FriendlyByteBuf buf) {
			FxKind[] kinds = FxKind.values();
			// floorMod wraps an out-of-range byte instead of throwing; with 18 kinds, a byte of 20
			// decodes as kinds[2], APOTHEOSIS_BURST.
			FxKind kind = kinds[Math.floorMod(buf.readUnsignedByte(), kinds.length)];
			return new Fx(
					kind,
					new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
					new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
					buf.readFloat(),
					buf.readFloat(),
					buf.readFloat(),
					buf.readFloat(),
					buf.readInt());
		}

		static void handle(Fx message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RelicsEffects.fx(message)));
			context.setPacketHandled(true);
		}
	}

	/** A translation key sent to a single player. */
	public record Notice(String key) {
		static void encode(Notice message, FriendlyByteBuf buf) {
			buf.m_130070_(message.key);
		}

		static Notice decode(FriendlyByteBuf buf) {
			return new Notice(buf.m_130136_(256));
		}

		/**
		 * Uses the same client-only dispatch as the other server-to-client records and passes just
		 * the key string to RelicsEffects.notice.
		 */
		static void handle(Notice message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RelicsEffects.notice(message.key)));
			context.setPacketHandled(true);
		}
	}

	/**
	 * Discriminators 0 to 3 identify each record on the wire, so both sides must register the same
	 * types under the same numbers. The direction limits Action to client-to-server and the others
	 * to server-to-client. consumerNetworkThread makes each handle run on the network thread,
	 * which is why every handler queues its work.
	 */
	public static void register() {
		CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER)
				.encoder(Action::encode)
				.decoder(Action::decode)
				.consumerNetworkThread(Action::handle)
				.add();
		CHANNEL.messageBuilder(Lightning.class, 1, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(Lightning::encode)
				.decoder(Lightning::decode)
				.consumerNetworkThread(Lightning::handle)
				.add();
		CHANNEL.messageBuilder(Fx.class, 2, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(Fx::encode)
				.decoder(Fx::decode)
				.consumerNetworkThread(Fx::handle)
				.add();
		CHANNEL.messageBuilder(Notice.class, 3, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(Notice::encode)
				.decoder(Notice::decode)
				.consumerNetworkThread(Notice::handle)
				.add();
	}

	/**
	 * Reaches only players within range of at and in level's dimension; the TargetPoint is built
	 * by the supplier when the send happens.
	 */
	private static void sendNear(ServerLevel level, Vec3 at, double range, Object packet) {
		CHANNEL.send(
				PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
						at.f_82479_, at.f_82480_, at.f_82481_, range, level.m_46472_())),
				packet);
	}

	public static void lightning(ServerLevel level, Vec3 from, Vec3 to, int duration, float curve, int speed, int type, float width) {
		// The fixed 128 radius is centred on from, so clients near only the far end of a long bolt
		// may not receive it.
		sendNear(level, from, 128, new Lightning(from, to, duration, curve, speed, type, width));
	}

	/**
	 * The radius is always centred on start, never on end; the four floats and the int are generic
	 * slots whose meaning each wrapper below sets per kind.
	 */
	public static void fx(ServerLevel level, double range, FxKind kind, Vec3 start, Vec3 end,
			float valueA, float valueB, float valueC, float valueD, int count) {
		sendNear(level, start, range, new Fx(kind, start, end, valueA, valueB, valueC, valueD, count));
	}

	public static void burst(ServerLevel level, Vec3 pos, float width) {
		// Single-point kinds pass Vec3.f_82478_ as the second point and zero in the slots they
		// don't fill; here width goes in p0.
		fx(level, 128, FxKind.BURST, pos, Vec3.f_82478_, width, 0, 0, 0, 0);
	}

	public static void lunarBurst(ServerLevel level, Vec3 pos, float width, int wisps) {
		// width fills p0 and the wisp count fills i0.
		fx(level, 128, FxKind.LUNAR_BURST, pos, Vec3.f_82478_, width, 0, 0, 0, wisps);
	}

	public static void apotheosisBurst(ServerLevel level, Vec3 pos, int wisps) {
		// The p0 slot is fixed at 1.5F rather than taken from the caller.
		fx(level, 128, FxKind.APOTHEOSIS_BURST, pos, Vec3.f_82478_, 1.5F, 0, 0, 0, wisps);
	}

	public static void arcLightning(ServerLevel level, Vec3 from, Vec3 to, float r, float g, float b, float depth) {
		// r, g and b fill p0 to p2 and depth fills p3, with the bolt running from a to b.
		fx(level, 128, FxKind.ARC_LIGHTNING, from, to, r, g, b, depth, 0);
	}

	public static void portalTrace(ServerLevel level, Vec3 from, Vec3 to) {
		fx(level, 128, FxKind.PORTAL_TRACE, from, to, 0, 0, 0, 0, 0);
	}

	public static void telekinesis(ServerLevel level, Vec3 pos, float strength) {
		// Uses the smaller 64-block radius and carries strength in p0.
		fx(level, 64, FxKind.TELEKINESIS, pos, Vec3.f_82478_, strength, 0, 0, 0, 0);
	}

	public static void banishCast(ServerLevel level, Vec3 pos, int wisps) {
		fx(level, 64, FxKind.BANISH_CAST, pos, Vec3.f_82478_, 0, 0, 0, 0, wisps);
	}

	public static void infernalBurst(ServerLevel level, Vec3 pos, int wisps) {
		fx(level, 128, FxKind.INFERNAL_BURST, pos, Vec3.f_82478_, 0, 0, 0, 0, wisps);
	}

	public static void voidCast(ServerLevel level, Vec3 pos) {
		fx(level, 64, FxKind.VOID_CAST, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	public static void voidFinish(ServerLevel level, Vec3 pos) {
		fx(level, 128, FxKind.VOID_FINISH, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	public static void weatherClear(ServerLevel level, Vec3 pos) {
		fx(level, 64, FxKind.WEATHER_CLEAR, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	/** Missile launch effect between the caster and the missile. */
	public static void missileCast(ServerLevel level, Vec3 from, Vec3 to) {
		fx(level, 64, FxKind.MISSILE_CAST, from, to, 0, 0, 0, 0, 0);
	}

	/** Drain effect from an obelisk toward the player with the given entity id. */
	public static void obeliskDrain(ServerLevel level, Vec3 pos, int playerId) {
		// The entity id goes in the int slot i0, so it travels exactly.
		fx(level, 64, FxKind.OBELISK_DRAIN, pos, Vec3.f_82478_, 0, 0, 0, 0, playerId);
	}

	/** Streams around the player with the given entity id. */
	public static void shinyStreams(ServerLevel level, Vec3 playerPos, int playerId, int streams) {
		// streams travels as a float, exact only up to 2^24.
		fx(level, 64, FxKind.SHINY_STREAMS, playerPos, Vec3.f_82478_, streams, 0, 0, 0, playerId);
	}

	/** Soul arrival effect at pos. */
	public static void soulArrive(ServerLevel level, Vec3 pos) {
		fx(level, 64, FxKind.SOUL_ARRIVE, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	/** Impact effect for a chaos projectile exploding at pos. */
	public static void chaosImpact(ServerLevel level, Vec3 pos) {
		fx(level, 64, FxKind.CHAOS_IMPACT, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	/** Impact effect for an eldritch projectile exploding at pos. */
	public static void eldritchImpact(ServerLevel level, Vec3 pos) {
		fx(level, 64, FxKind.ELDRITCH_IMPACT, pos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	/** Stops the void sound for clients near the wielder. */
	public static void stopVoidSound(ServerLevel level, Vec3 wielderPos) {
		// The 128 radius matches voidFinish while voidCast uses 64, so clients between 64 and 128
		// blocks away get the stop without having received the cast.
		fx(level, 128, FxKind.STOP_VOID_SOUND, wielderPos, Vec3.f_82478_, 0, 0, 0, 0, 0);
	}

	public static void notice(ServerPlayer player, String key) {
		// Sends to this one player regardless of position, with no radius check.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Notice(key));
	}
}
