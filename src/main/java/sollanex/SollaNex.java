package sollanex;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Mod entry point. Registers the relic items, the projectile type, the oblivion recipe serializer,
 * the sounds and the network packets, and reads the settings.
 */
@Mod(SollaNex.MODID)
public class SollaNex {
	public static final String MODID = "sollanex";
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
	private static final Map<Relic, RegistryObject<Item>> RELICS = new EnumMap<>(Relic.class);

	static {
		for (Relic relic : Relic.values())
			RELICS.put(relic, ITEMS.register(relic.id, () -> create(relic)));
	}

	public SollaNex() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ITEMS.register(bus);
		RelicProjectiles.TYPES.register(bus);
		OblivionRecipe.SERIALIZERS.register(bus);
		RelicSounds.SOUNDS.register(bus);
		RelicsNetwork.register();
		RelicsConfig.load();
	}

	/** Worn relics are baubles; the sword and the crown have classes of their own. */
	private static Item create(Relic relic) {
		if (relic == Relic.PARADOX) return new ParadoxItem();
		if (relic == Relic.TERROR_CROWN) return new TerrorCrownItem();
		return relic.slot.isEmpty() ? new RelicItem(relic) : new RelicBaubleItem(relic);
	}

	public static ResourceLocation id(String path) {
		return new ResourceLocation(MODID, path);
	}

	/** The registered item of the relic; only valid once registration has run. */
	public static Item item(Relic relic) {
		return RELICS.get(relic).get();
	}
}
