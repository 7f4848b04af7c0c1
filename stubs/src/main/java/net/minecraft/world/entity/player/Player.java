// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A player: inventory, experience, food, menus, game mode flags and a record of the messages shown to it. */
public abstract class Player extends LivingEntity {
    public record Message(Component text, boolean actionBar) {
    }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private boolean creative, spectator;
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public final List<Message> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        m_21051_(Attributes.f_22281_).m_22100_(1);
        f_36095_ = new InventoryMenu(this);
        f_36096_ = f_36095_;
    }

    public String name() {
        return name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    protected float eyeHeight() {
        return m_6144_() ? 1.27f : 1.62f;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_146911_()) {
            Level level = m_9236_();
            for (int i = 0; i < inventory.f_35974_.size(); i++) {
                ItemStack stack = inventory.f_35974_.get(i);
                if (!stack.m_41619_())
                    stack.m_41666_(level, this, i, i == inventory.f_35977_);
            }
            // Armor and offhand stacks are never told they are selected here, while Minecraft
            // passes selected == index for every compartment, so the armor or offhand stack at
            // that index is flagged too.
            for (int i = 0; i < inventory.f_35975_.size(); i++) {
                ItemStack stack = inventory.f_35975_.get(i);
                if (!stack.m_41619_())
                    stack.m_41666_(level, this, i, false);
            }
            for (int i = 0; i < inventory.f_35976_.size(); i++) {
                ItemStack stack = inventory.f_35976_.get(i);
                if (!stack.m_41619_())
                    stack.m_41666_(level, this, i, false);
            }
            for (int i = 0; i < inventory.f_35975_.size(); i++) {
                ItemStack stack = inventory.f_35975_.get(i);
                if (!stack.m_41619_())
                    stack.m_41720_().onArmorTick(stack, level, this);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void onDeath() {
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (super.m_6673_(source))
            return true;
        // Only falling out of the world gets past creative or spectator here, while Minecraft lets
        // through every damage type in its bypasses-invulnerability tag.
        return (creative || spectator) && !source.m_276093_(DamageTypes.FELL_OUT_OF_WORLD);
    }

    /** Player attack: a player_attack hit for the attack damage attribute value. */
    public void m_5706_(Entity target) {
        // The hit is flat here, with no attack cooldown, critical, enchantment, knockback, sweep
        // or Forge AttackEntityEvent, unlike Minecraft.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Points that fill the bar at the current level. */
    public int m_36323_() {
        return f_36078_ <= 15 ? 2 * f_36078_ + 7 : f_36078_ <= 30 ? 5 * f_36078_ - 38 : 9 * f_36078_ - 158;
    }

    /** The mod sets level, bar and total itself and calls this with 0 to have them sent; the client reads these same fields here. */
    public void m_6756_(int points) {
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public void m_5661_(Component text, boolean actionBar) {
        messages.add(new Message(text, actionBar));
    }
}
