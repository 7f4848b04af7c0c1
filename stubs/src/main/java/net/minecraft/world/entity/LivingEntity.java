// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import top.theillusivec4.curios.api.CuriosApi;

/** Health, effects, attributes, equipment, item use, damage; moves by its motion (no collision), decaying by 0.91. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private DamageSource lastDamageSource;
    private boolean dead;
    private boolean using;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22276_).m_22100_(baseMaxHealth());
        health = m_21233_();
    }

    protected float baseMaxHealth() {
        return 20;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only health is written and read back here, while Minecraft also saves effects,
        // attributes and more.
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.m_128457_("Health");
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
            return;
        super.m_8119_();
        if (m_146911_())
            return;
        if (m_20186_() < m_9236_().m_141937_() - 64)
            m_6469_(m_269291_().m_269341_(), 4);
        if (f_19802_ > 0)
            f_19802_--;
        for (MobEffectInstance effect : new ArrayList<>(effects.values()))
            if (!effect.tick())
                effects.remove(effect.m_19544_());
        m_21329_();
        // No gravity is applied here, so motion only decays, unlike Minecraft, where living
        // entities also fall each tick.
        Vec3 motion = m_20184_();
        if (motion.m_82556_() > 0) {
            m_146884_(m_20182_().m_82549_(motion));
            motion = motion.m_82490_(0.91);
            m_20256_(motion.m_82556_() < 1.0E-5 ? Vec3.f_82478_ : motion);
        }
        CuriosApi.tick(this);
    }

    /**
     * There is no shield blocking and no knockback here, unlike Minecraft.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_())
            return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
            return false;
        if (source.m_269533_(DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_))
            return false;
        if (f_19802_ > 10) {
            // Still invulnerable: only the part above the last hit gets through.
            if (amount <= lastHurt)
                return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            actuallyHurt(source, extra);
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        lastDamageSource = source;
        m_5834_();
        if (m_21224_())
            m_6667_(source);
        return true;
    }

    /**
     * The amount comes straight off health here, while Minecraft first reduces it for armor,
     * resistance and absorption and Forge posts LivingDamageEvent.
     */
    private void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event))
            return;
        amount = event.getAmount();
        if (amount <= 0)
            return;
        m_21153_(health - amount);
    }

    /** Posts LivingDeathEvent (cancelled: stays as the listeners left it); else dies and leaves the level. */
    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
            return;
        dead = true;
        m_5810_();
        onDeath();
    }

    /** Players stay in their level when dead; other living entities are removed. */
    protected void onDeath() {
        // The entity is removed at once and drops nothing, unlike Minecraft, which drops loot and
        // removes the body only after a death animation.
        m_146870_();
    }

    public void m_6074_() {
        m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE);
    }

    public DamageSource m_21225_() {
        return lastDamageSource;
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return !m_146911_() && health > 0;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0, Math.min(m_21233_(), value));
        // Health above zero clears the dead flag here, which Minecraft's setHealth does not do.
        if (health > 0)
            dead = false;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public void m_5634_(float amount) {
        if (health > 0)
            m_21153_(health + amount);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Any attribute is created on demand with its default value here, while Minecraft returns
        // null for an attribute the entity type lacks.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        // A stronger effect simply replaces the old one here, while Minecraft keeps a longer,
        // weaker old effect hidden beneath it and restores it when the stronger one ends.
        if (old != null && (effect.m_19564_() < old.m_19564_()
                || effect.m_19564_() == old.m_19564_() && effect.m_19557_() <= old.m_19557_()))
            return false;
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /**
     * No Forge item-use events are posted here at start, tick, stop or finish.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_() || stack.m_41779_() <= 0)
            return;
        using = true;
        useItem = stack;
        useRemaining = stack.m_41779_();
        usedHand = hand;
    }

    /** One tick of use: a changed hand item stops it; else the item's use tick, and the last tick completes it. */
    protected void m_21329_() {
        if (!m_6117_())
            return;
        // The check is on the stack object itself here, while Minecraft only checks that the same
        // kind of item is still in that hand.
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        ItemStack stack = useItem;
        stack.m_41720_().m_5929_(m_9236_(), this, stack, useRemaining);
        if (!m_6117_() || useItem != stack)
            return;
        if (--useRemaining == 0 && !m_9236_().f_46443_)
            m_21319_();
    }

    protected void m_21319_() {
        if (!m_6117_())
            return;
        InteractionHand hand = usedHand;
        if (m_21120_(hand) != useItem) {
            m_21253_();
            return;
        }
        ItemStack used = useItem;
        ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
        if (result != used)
            m_21008_(hand, result);
        m_5810_();
    }

    public void m_21253_() {
        if (m_6117_())
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useRemaining);
        m_5810_();
    }

    public void m_5810_() {
        using = false;
        useItem = ItemStack.f_41583_;
        useRemaining = 0;
    }

    public boolean m_6117_() {
        return using;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_())
            return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (from.m_82554_(to) > 128)
            return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }
}
