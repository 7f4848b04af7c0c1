// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api.aspects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tc4revival.aspect.TCAspects;

/** The legacy API's aspect: one per port aspect, looked up by tag. */
public final class Aspect {
	private static final Map<String, Aspect> BY_TAG = new ConcurrentHashMap<>();

	private final tc4revival.aspect.Aspect aspect;

	private Aspect(tc4revival.aspect.Aspect aspect) { this.aspect = aspect; }

	public static Aspect getAspect(String tag) {
		tc4revival.aspect.Aspect a = TCAspects.catalog().get(tag);
		return a == null ? null : BY_TAG.computeIfAbsent(a.tag(), t -> new Aspect(a));
	}

	@Override
	public String toString() { return aspect.tag(); }
}
