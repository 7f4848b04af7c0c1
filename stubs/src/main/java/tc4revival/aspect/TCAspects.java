// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.aspect;

import java.util.List;

public class TCAspects {
	public static final Aspect AER = new Aspect("aer", 0xFFFF7E);
	public static final Aspect TERRA = new Aspect("terra", 0x56C000);
	public static final Aspect IGNIS = new Aspect("ignis", 0xFF5A01);
	public static final Aspect AQUA = new Aspect("aqua", 0x3CD4FC);
	public static final Aspect ORDO = new Aspect("ordo", 0xD5D4EC);
	public static final Aspect PERDITIO = new Aspect("perditio", 0x404040);
	private static final Catalog CATALOG = new Catalog(List.of(AER, TERRA, IGNIS, AQUA, ORDO, PERDITIO));

	public static Catalog catalog() { return CATALOG; }

	public record Catalog(List<Aspect> primals) {
		public Aspect get(String tag) {
			for (Aspect a : primals) if (a.tag().equals(tag)) return a;
			return null;
		}
	}
}
