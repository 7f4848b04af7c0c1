/*
 * Connects relics to Forge on the client. On the mod bus it registers the discord key mapping and
 * the projectile renderer. The nested Input class listens on the default Forge bus and turns input
 * into RelicsNetwork.Action packets: 0 for discord key presses and 1 for telekinesis tome attacks.
 * It also rewrites movement input while the soul or telekinesis tome is the m_21211_ item.
 */
package sollanex.client;

import com.mojang.blaze3d.platform.InputConstants;

import sollanex.Relic;
import sollanex.RelicProjectiles;
import sollanex.Relics;
import sollanex.RelicsConfig;
import sollanex.RelicsNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sollanex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RelicsClient {
    /**
     * Defaults to key code 'V' (86), conflicts only in game. discordKeyName reads this same object
     * for DISCORD_RING's tooltip.
     */
    private static final KeyMapping DISCORD = new KeyMapping("key.sollanex.discord",
        KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 'V', "key.categories.sollanex");

    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent event) { event.register(DISCORD); }
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RelicProjectiles.SPELL.get(), RelicProjectileRenderer::new);
    }

    public static Component discordKeyName() { return DISCORD.m_90863_(); }

    @Mod.EventBusSubscriber(modid = "sollanex", value = Dist.CLIENT)
    public static final class Input {
        /**
         * START phase: while m_6117_ holds with the telekinesis tome and no screen is open, each
         * pending f_92096_ click sends one action 1. Returning keeps the discord check to the
         * other phase. There, presses are drained even when no player exists or a screen is open,
         * so those presses are dropped rather than sent later.
         */
        @SubscribeEvent public static void tick(TickEvent.ClientTickEvent event) {
            Minecraft mc = Minecraft.m_91087_();
            if (event.phase == TickEvent.Phase.START) {
                if (mc.f_91074_ != null && mc.f_91080_ == null && mc.f_91074_.m_6117_()
                        && Relics.is(mc.f_91074_.m_21211_(), Relic.TELEKINESIS_TOME))
                    while (mc.f_91066_.f_92096_.m_90859_())
                        RelicsNetwork.CHANNEL.sendToServer(new RelicsNetwork.Action(1));
                return;
            }
            while (DISCORD.m_90859_())
                if (mc.f_91074_ != null && mc.f_91080_ == null)
                    RelicsNetwork.CHANNEL.sendToServer(new RelicsNetwork.Action(0));
        }

        /**
         * An attack while holding the tome in the m_21205_ hand is cancelled without a swing and
         * replaced by action 1.
         */
        @SubscribeEvent public static void click(InputEvent.InteractionKeyMappingTriggered event) {
            Minecraft mc = Minecraft.m_91087_();
            if (event.isAttack() && mc.f_91074_ != null && mc.f_91080_ == null
                    && Relics.is(mc.f_91074_.m_21205_(), Relic.TELEKINESIS_TOME)) {
                event.setCanceled(true);
                event.setSwingHand(false);
                RelicsNetwork.CHANNEL.sendToServer(new RelicsNetwork.Action(1));
            }
        }

        /**
         * While the soul tome is the m_21211_ item, both impulses are zeroed. With the telekinesis
         * tome, unless altTelekinesisAlgorithm is on or m_20159_ holds, they are multiplied by 5,
         * so an impulse of 1 becomes 5.
         */
        @SubscribeEvent public static void movement(MovementInputUpdateEvent event) {
            if (event.getEntity().m_6117_() && Relics.is(event.getEntity().m_21211_(), Relic.SOUL_TOME))
                event.getInput().f_108566_ = event.getInput().f_108567_ = 0.0F;
            if (event.getEntity().m_6117_() && Relics.is(event.getEntity().m_21211_(), Relic.TELEKINESIS_TOME)
                    && !RelicsConfig.enabled("altTelekinesisAlgorithm") && !event.getEntity().m_20159_()) {
                event.getInput().f_108566_ *= 5.0F;
                event.getInput().f_108567_ *= 5.0F;
            }
        }
    }
}
