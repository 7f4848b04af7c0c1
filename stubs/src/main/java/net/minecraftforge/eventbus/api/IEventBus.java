// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** Runs the listeners in priority order; true when the event ended cancelled. */
	boolean post(Event event);

	/** A Class registers its static @SubscribeEvent methods, an instance its instance methods. */
	void register(Object target);

	<T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer);
}
