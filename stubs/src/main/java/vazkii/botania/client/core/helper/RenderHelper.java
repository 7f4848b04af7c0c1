// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.client.core.helper;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class RenderHelper {
    public static final RenderType BABYLON_ICON = new RenderType("botania:babylon_icon", new ResourceLocation("botania", "textures/misc/babylon.png"));
}
