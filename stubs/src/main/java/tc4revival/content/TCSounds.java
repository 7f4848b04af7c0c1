// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** thaumcraft:<name> sounds, present once ThaumcraftStandIn.bootstrap() ran. */
public class TCSounds {
	static final String[] NAMES = { "eldritch_attack", "ice", "zap", "runic_shield_charge", "craft_fail", "shock", "jar", "hh_on", "hh_off", "fire_loop" };
	public static final RegistryObject<SoundEvent> ELDRITCH_ATTACK = make(0), ICE = make(1), ZAP = make(2), RUNIC_SHIELD_CHARGE = make(3),
			CRAFT_FAIL = make(4), SHOCK = make(5), JAR = make(6), HH_ON = make(7), HH_OFF = make(8), FIRE_LOOP = make(9);

	private static RegistryObject<SoundEvent> make(int i) {
		return RegistryObject.create(new ResourceLocation("thaumcraft", NAMES[i]), ForgeRegistries.SOUND_EVENTS);
	}
}
