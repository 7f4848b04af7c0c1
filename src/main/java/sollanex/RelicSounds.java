/*
 * Declares the mod's sound events in one deferred register under the sollanex namespace; each
 * register call only adds a supplier, so the events are built from SollaNex.id(name) once the
 * register is attached to the mod event bus.
 */
package sollanex;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's own sounds; their files are named in assets/sollanex/sounds.json. */
public final class RelicSounds {
	/**
	 * Declared before the sound fields, since static fields initialise in order and register needs
	 * this register to exist.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sollanex");
	public static final RegistryObject<SoundEvent> VOID = register("void");
	public static final RegistryObject<SoundEvent> STARFALL = register("starfall");
	public static final RegistryObject<SoundEvent> LUNAR = register("lunar");

	private RelicSounds() {
	}

	private static RegistryObject<SoundEvent> register(String name) {
		return SOUNDS.register(name, () -> SoundEvent.m_262824_(SollaNex.id(name)));
	}
}
