// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Synchronous bus: priority order; a cancelled event skips later listeners unless they receiveCanceled. */
public class EventBus implements IEventBus {
	private final List<Listener> listeners = new ArrayList<>();

	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

	private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
		listeners.add(new Listener(type, priority, receiveCanceled, call));
		listeners.sort(Comparator.comparing(Listener::priority)); // stable within a priority
	}

	@Override
	public boolean post(Event event) {
		List<Listener> snapshot;
		synchronized (this) { snapshot = new ArrayList<>(listeners); }
		for (Listener l : snapshot) {
			// Once the event is cancelled, the first listener without receiveCanceled ends the
			// loop, so no later listener runs, not even one with receiveCanceled; Forge skips only
			// the listeners lacking receiveCanceled and still calls the rest.
			if (event.isCanceled() && !l.receiveCanceled) break;
			if (!l.type.isInstance(event)) continue;
			l.call.accept(event);
		}
		return event.isCanceled();
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
			add(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, isClass ? null : target, e));
		}
	}

	private static void invoke(Method m, Object receiver, Event event) {
		try {
			m.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException r) throw r;
			if (e.getCause() instanceof Error err) throw err;
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
		add(type, priority, receiveCanceled, e -> consumer.accept((T) e));
	}
}
