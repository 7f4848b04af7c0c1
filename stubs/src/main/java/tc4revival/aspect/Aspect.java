// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.aspect;

public record Aspect(String tag, int color) {
	@Override
	public String toString() { return tag; }
}
