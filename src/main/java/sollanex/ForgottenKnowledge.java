package sollanex;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

/**
 * The first time a player carries a relic it becomes known: its id is kept in the
 * player's persistent data and the player is told once, on the action bar.
 */
public final class ForgottenKnowledge {
	private static final String KNOWN = "sollanex:known";

	private ForgottenKnowledge() {
	}

	public static void tick(ServerPlayer player) {
		Inventory inventory = player.m_150109_();
		for (int slot = 0; slot < inventory.m_6643_(); slot++)
			learn(player, Relics.of(inventory.m_8020_(slot)));
	}

	private static void learn(ServerPlayer player, Relic relic) {
		if (relic == null) return;
		CompoundTag data = player.getPersistentData();
		CompoundTag known = data.m_128469_(KNOWN);
		if (known.m_128471_(relic.id)) return;
		known.m_128379_(relic.id, true);
		// Put back, as the compound read is a fresh one when the key was missing.
		data.m_128365_(KNOWN, known);
		player.m_5661_(Component.m_237110_("message.sollanex.knowledge",
				Component.m_237115_("item.sollanex." + relic.id)), true);
	}
}
