// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.client.core.handler;

import net.minecraft.client.resources.model.BakedModel;

public class MiscellaneousModels {
    public static final MiscellaneousModels INSTANCE = new MiscellaneousModels();
    /** Twelve King Key weapon variants; nothing is baked here, so entries stay null unless a test sets them. */
    public final BakedModel[] kingKeyWeaponModels = new BakedModel[12];
}
