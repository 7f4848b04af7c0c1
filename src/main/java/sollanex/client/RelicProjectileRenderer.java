/*
 * Draws relic projectiles by switching on RelicProjectile.kind(). MISSILE, CHAOS and ELDRITCH go
 * to the tc4revival orb renderers. CRIMSON and THUNDER draw an animated cell of the Thaumcraft
 * particle sheet, turned by f_114476_.m_253208_(). BABYLON draws a weapon model plus a fading,
 * spinning icon. LUNAR and SOUL draw nothing. Each drawn kind runs inside one pose push/pop before
 * the super call.
 */
package sollanex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import sollanex.RelicProjectile;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import tc4revival.client.ClientFocusEffects;
import tc4revival.client.EldritchOrbRenderer;
import tc4revival.client.PrimalOrbRenderer;
import tc4revival.client.TCRenderTypes;

import vazkii.botania.client.core.handler.MiscellaneousModels;
import vazkii.botania.client.core.helper.RenderHelper;

/** Renders each {@link RelicProjectile.Kind} of relic projectile. */
public final class RelicProjectileRenderer extends EntityRenderer<RelicProjectile> {
    /**
     * Texture for every kind except BABYLON; CRIMSON and THUNDER take eighth-wide cells from it.
     */
    private static final ResourceLocation TC_PARTICLES =
        new ResourceLocation("thaumcraft", "textures/misc/particles.png");

    public RelicProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * BABYLON picks its texture by variant, so variant 3 gives
     * "botania:textures/item/gate_weapon_3.png". The BABYLON fallback quad also draws with this
     * texture.
     */
    @Override public ResourceLocation m_5478_(RelicProjectile entity) {
        return switch (entity.kind()) {
            case BABYLON -> new ResourceLocation("botania", "textures/item/gate_weapon_" + entity.variant() + ".png");
            default -> TC_PARTICLES;
        };
    }

    @Override public void m_7392_(RelicProjectile entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Returning before the push means these kinds also skip the super call, and the empty
        // LUNAR, SOUL case below is never reached.
        if (entity.kind() == RelicProjectile.Kind.LUNAR || entity.kind() == RelicProjectile.Kind.SOUL) return;
        // Paired with the pop below, so transforms from any case cannot reach the super call.
        pose.m_85836_();
        switch (entity.kind()) {
            case MISSILE, CHAOS -> PrimalOrbRenderer.renderOrb(entity, f_114476_.m_253208_(), pose, buffers);
            case ELDRITCH -> EldritchOrbRenderer.renderOrb(entity, f_114476_.m_253208_(), pose, buffers);
            case CRIMSON -> {
                pose.m_252781_(f_114476_.m_253208_());
                // frame cycles 1 to 6 as f_19797_ grows (tick 7 gives 2) and is divided by 8 to
                // step across cells. Here the size pulse is passed into the quad instead of
                // scaling the pose.
                int frame = 1 + entity.f_19797_ % 6;
                float scale = 1.2F + 0.2F * Mth.m_14031_(entity.f_19797_ / 5.0F);
                ClientFocusEffects.quad(TCRenderTypes.buffer(buffers, TCRenderTypes.primalSprite(TC_PARTICLES)),
                    pose.m_85850_().m_252922_(), 0.5F * scale, frame / 8.0F + 0.125F,
                    0.75F, frame / 8.0F, 0.875F, 1.0F, 1.0F, 1.0F, 0.8F, 0xF000F0);
            }
            case THUNDER -> {
                pose.m_252781_(f_114476_.m_253208_());
                // Pulses between 1.0 and 1.4 with a period of 2π·5, about 31 ticks. This scales
                // the pose, unlike CRIMSON.
                float scale = 1.2F + (float)Math.sin(entity.f_19797_ / 5.0F) * 0.2F;
                pose.m_85841_(scale, scale, scale);
                int frame = 1 + entity.f_19797_ % 6;
                ClientFocusEffects.quad(TCRenderTypes.buffer(buffers, TCRenderTypes.runes(TC_PARTICLES)),
                    pose.m_85850_().m_252922_(), 0.5F, frame / 8.0F, 0.875F, frame / 8.0F + 0.125F,
                    1.0F, 1.0F, 1.0F, 1.0F, 0.8F, 220);
            }
            case BABYLON -> renderBabylon(entity, partial, pose, buffers);
            case LUNAR, SOUL -> {}
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, packedLight);
    }

    /**
     * Orients by the projectile's rotation and negated pitch. The weapon is drawn in its own
     * push/pop, and the icon then uses the remaining transforms, which the caller's pop discards.
     */
    private void renderBabylon(RelicProjectile entity, float partial, PoseStack pose, MultiBufferSource buffers) {
        pose.m_252781_(Axis.f_252436_.m_252977_(entity.rotation()));
        pose.m_252781_(Axis.f_252529_.m_252977_(-entity.pitch()));
        // spin equals age plus partial, capped at 10. Up to tick 15 the inner max gives f_19797_,
        // and after that it gives at least 15. So tick 4 with partial 0.5 gives spin 4.5 and
        // spinMul 0.45, and from tick 10 onward spinMul is 1.
        int charge = Math.max(0, entity.f_19797_ - 15);
        float spin = Math.min(10F, Math.max(charge, Math.min(15, entity.f_19797_)) + partial);
        float spinMul = spin / 10.0F;

        pose.m_85836_();
        pose.m_85837_(-0.75D, 0.0D, 1.0D);
        pose.m_85841_(1.5F, 1.5F, 1.5F);
        pose.m_252781_(Axis.f_252436_.m_252977_(90F));
        pose.m_252781_(Axis.f_252403_.m_252977_(-45F));
        BakedModel[] models = MiscellaneousModels.INSTANCE.kingKeyWeaponModels;
        // floorMod keeps any variant in range; with n models, variant -1 selects n - 1.
        BakedModel model = models[Math.floorMod(entity.variant(), models.length)];
        // When no baked model exists for the slot, a flat textured quad whose alpha follows
        // spinMul takes its place.
        if (model != null)
            Minecraft.m_91087_().m_91289_().m_110937_().m_111067_(pose.m_85850_(),
                buffers.m_6299_(Sheets.m_110791_()), null, model, 1.0F, 1.0F, 1.0F, 0xF000F0,
                OverlayTexture.f_118083_);
        else
            fallbackQuad(pose, buffers, m_5478_(entity), spinMul);
        pose.m_85849_();

        // Seeding from the id's high bits makes the height jitter and start angle the same on
        // every frame for a given projectile, because both floats are drawn in the same order each
        // time.
        Random rng = new Random(entity.m_20148_().getMostSignificantBits());
        pose.m_252781_(Axis.f_252529_.m_252977_(-90F));
        pose.m_252880_(0.0F, -0.3F + rng.nextFloat() * 0.1F, 0.0F);
        // Charging starts at tick 16, when spinMul is already 1. At charge 2 with partial 0.5,
        // magic is 1 − 0.5 = 0.5. From charge 5 on it is 0, and the icon is skipped.
        float magic = charge > 0 ? spinMul - Math.min(1.0F, (charge + partial) * 0.2F) : spinMul;
        if (magic <= 0.01F) return;

        // Doubling makes the ±1 quad 4 units wide at full strength.
        magic *= 2.0F;
        pose.m_85841_(magic, magic, magic);
        // spin·9 reaches 90 degrees at the cap, age adds half a degree per tick, and the seeded
        // float adds a fixed start angle.
        pose.m_252781_(Axis.f_252436_.m_252977_(spin * 9.0F + (entity.f_19797_ + partial) * 0.5F + rng.nextFloat() * 360.0F));
        VertexConsumer vc = buffers.m_6299_(RenderHelper.BABYLON_ICON);
        var mat = pose.m_85850_().m_252922_();
        // One quad in the XZ plane with the full UV range, faded by spinMul.
        vc.m_252986_(mat, -1, 0, -1).m_85950_(1, 1, 1, spinMul).m_7421_(0, 0).m_5752_();
        vc.m_252986_(mat, -1, 0, 1).m_85950_(1, 1, 1, spinMul).m_7421_(0, 1).m_5752_();
        vc.m_252986_(mat, 1, 0, 1).m_85950_(1, 1, 1, spinMul).m_7421_(1, 1).m_5752_();
        vc.m_252986_(mat, 1, 0, -1).m_85950_(1, 1, 1, spinMul).m_7421_(1, 0).m_5752_();
    }

    /**
     * Unit quad centred on the origin with normal +Z, default overlay, fixed packed light
     * 0xF000F0, and white tint scaled only by alpha.
     */
    private static void fallbackQuad(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, float alpha) {
        VertexConsumer vertex = buffers.m_6299_(RenderType.m_110473_(texture));
        var matrix = pose.m_85850_().m_252922_();
        var normal = pose.m_85850_().m_252943_();
        vertex.m_252986_(matrix, -0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(0.0F, 1.0F)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        vertex.m_252986_(matrix, 0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(1.0F, 1.0F)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        vertex.m_252986_(matrix, 0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(1.0F, 0.0F)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        vertex.m_252986_(matrix, -0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(0.0F, 0.0F)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
    }
}
