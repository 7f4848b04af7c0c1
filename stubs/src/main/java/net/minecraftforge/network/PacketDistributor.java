// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
	/** Players in the point's dimension closer than r2 (a radius, as the game's broadcast treats it). */
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(p -> {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerLevel level = server == null ? null : server.m_129880_(p.dim);
		return level == null ? List.of() : level.m_6907_().stream().filter(pl -> {
			double dx = p.x - pl.m_20185_(), dy = p.y - pl.m_20186_(), dz = p.z - pl.m_20189_();
			return dx * dx + dy * dy + dz * dz < p.r2 * p.r2;
		}).toList();
	});
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));

	private final Function<T, List<ServerPlayer>> targets;

	private PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

	public PacketTarget with(Supplier<T> argument) {
		// The argument is read here, when with() is called; Forge reads it when the packet is
		// sent.
		T arg = argument.get();
		return new PacketTarget(() -> targets.apply(arg));
	}

	/**
	 * Forge's TargetPoint can also name an excluded player; this one can't.
	 */
	public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {}

	public record PacketTarget(Supplier<List<ServerPlayer>> targets) {
		public List<ServerPlayer> players() { return targets.get(); }
	}
}
