// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.TransientCraftingContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import top.theillusivec4.curios.api.CuriosApi;

/** Host facade: one single-player session with the mods loaded, driven by tests, the start and a person. */
public final class Game {
	public final MinecraftServer server;
	public final ServerPlayer player;
	public final Minecraft client;
	public final RecipeManager recipes;

	private Game(String name) {
		Bootstrap.m_135870_();
		server = new MinecraftServer();
		recipes = new RecipeManager().load();
		player = join(name);
		client = Minecraft.start(server, player);
	}

	/** A fresh server and world with one player, the mods loaded (once per JVM). */
	public static Game start() {
		return new Game("Player");
	}

	/** Another player joins at the world spawn. */
	public ServerPlayer join(String name) {
		ServerPlayer p = new ServerPlayer(server, server.m_129783_(), name);
		p.m_146884_(Vec3.m_82539_(server.m_129783_().m_220360_()));
		server.m_6846_().add(p);
		return p;
	}

	public ServerLevel level() {
		return player.m_284548_();
	}

	/** One game tick: the server, then the client. */
	public void tick() {
		server.tick();
		client.tick();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) tick();
	}

	/** Puts the stack in the player's main hand (the selected hotbar slot) and returns it. */
	public ItemStack wield(ItemStack stack) {
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/** Puts the stack in the first empty main-inventory slot and returns it. */
	public ItemStack give(ItemStack stack) {
		var items = player.m_150109_().f_35974_;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).m_41619_() && i != player.m_150109_().f_35977_) {
				items.set(i, stack);
				return stack;
			}
		}
		throw new IllegalStateException("inventory full");
	}

	/** Wears the stack in a Curios slot of that type; false when the slot refuses it. */
	public boolean wear(String slot, ItemStack stack) {
		return CuriosApi.getCuriosInventory(player).resolve().map(inv -> inv.equip(slot, stack)).orElse(false);
	}

	public <T extends Entity> T spawn(EntityType<T> type, Vec3 pos) {
		T entity = type.m_20615_(level());
		entity.m_146884_(pos);
		level().m_7967_(entity);
		return entity;
	}

	public void look(Vec3 point) {
		player.lookAt(point);
	}

	public void sneak(boolean sneaking) {
		player.m_20260_(sneaking);
	}

	/** Right click with the main hand: the item's use; a returned stack replaces the held one. */
	public InteractionResultHolder<ItemStack> use() {
		ItemStack held = player.m_21205_();
		InteractionResultHolder<ItemStack> result = held.m_41682_(level(), player, InteractionHand.MAIN_HAND);
		if (result.m_19095_() != held) player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
		return result;
	}

	/** Right click, then the button held down for that many ticks. */
	public InteractionResultHolder<ItemStack> hold(int ticks) {
		InteractionResultHolder<ItemStack> result = use();
		tick(ticks);
		return result;
	}

	/** Lets go of the use button early. */
	public void release() {
		if (player.m_6117_()) player.m_21253_();
	}

	/** Left click on an entity: the client's click event, then the item's hook, else a player attack. */
	public void attack(Entity target) {
		if (!client.attack()) return;
		ItemStack held = player.m_21205_();
		if (held.m_41619_() || !held.m_41720_().onLeftClickEntity(held, player, target)) player.m_5706_(target);
	}

	/** Mining speed of the block as the events leave it. */
	public float mine(BlockPos pos, float speed) {
		BlockState state = level().m_8055_(pos);
		PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, state, speed, pos);
		return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
	}

	/** A key press, handled at the next client tick. */
	public void press(KeyMapping key) {
		key.press();
	}

	/** The tooltip as the player reads it, hovering the stack with shift and ctrl held or not. */
	public List<String> tooltip(ItemStack stack, boolean shift, boolean ctrl) {
		Screen.setShift(shift);
		Screen.setCtrl(ctrl);
		List<Component> lines = new ArrayList<>();
		lines.add(stack.m_41786_());
		stack.m_41720_().m_7373_(stack, client.f_91073_, lines, TooltipFlag.f_256752_);
		Screen.setShift(false);
		Screen.setCtrl(false);
		return lines.stream().map(Component::getString).toList();
	}

	/** Crafts the grid (row by row, 3x3, null for empty) as a crafting table would; empty when no recipe. */
	public ItemStack craft(ItemStack... grid) {
		TransientCraftingContainer container = new TransientCraftingContainer(3, 3);
		for (int i = 0; i < grid.length; i++) if (grid[i] != null) container.m_6836_(i, grid[i]);
		return recipes.m_44015_(RecipeType.f_44107_, container, level())
				.map(r -> r.m_5874_(container, level().m_9598_())).orElse(ItemStack.f_41583_);
	}
}
