// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
	/**
	 * Keeps insertion order here; the game's compound uses a hash map, so its key order is not
	 * kept.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag m_128365_(String key, Tag value) { return tags.put(key, java.util.Objects.requireNonNull(value)); }
	public void m_128379_(String key, boolean v) { m_128365_(key, new ByteTag((byte) (v ? 1 : 0))); }
	public void m_128405_(String key, int v) { m_128365_(key, new IntTag(v)); }
	public void m_128356_(String key, long v) { m_128365_(key, new LongTag(v)); }
	public void m_128350_(String key, float v) { m_128365_(key, new FloatTag(v)); }
	public void m_128347_(String key, double v) { m_128365_(key, new DoubleTag(v)); }
	public void m_128359_(String key, String v) { m_128365_(key, StringTag.m_129297_(v)); }

	public void m_128362_(String key, UUID id) {
		long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
		m_128365_(key, new IntArrayTag(new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
	}

	public UUID m_128342_(String key) {
		if (!m_128403_(key))
			throw new IllegalArgumentException("Expected UUID-Array to be of length 4 at " + key);
		int[] a = ((IntArrayTag) tags.get(key)).m_128648_();
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public boolean m_128403_(String key) {
		return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4;
	}

	public boolean m_128441_(String key) { return tags.containsKey(key); }

	// type 99 matches any number
	public boolean m_128425_(String key, int type) {
		Tag t = tags.get(key);
		return t != null && (t.m_7060_() == type || type == 99 && t instanceof NumericTag);
	}

	private NumericTag number(String key) {
		return tags.get(key) instanceof NumericTag n ? n : null;
	}

	public boolean m_128471_(String key) { NumericTag n = number(key); return n != null && n.asByte() != 0; }
	public int m_128451_(String key) { NumericTag n = number(key); return n == null ? 0 : n.asInt(); }
	public long m_128454_(String key) { NumericTag n = number(key); return n == null ? 0 : n.asLong(); }
	public float m_128457_(String key) { NumericTag n = number(key); return n == null ? 0 : n.asFloat(); }
	public double m_128459_(String key) { NumericTag n = number(key); return n == null ? 0 : n.asDouble(); }
	public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
	public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

	public ListTag m_128437_(String key, int elementType) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == elementType) ? l : new ListTag();
	}

	public void m_128473_(String key) { tags.remove(key); }
	public boolean m_128456_() { return tags.isEmpty(); }

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	@Override public byte m_7060_() { return 10; }
	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }

	@Override
	public String toString() {
		// Prints plain key:value pairs here; the game's SNBT text adds type suffixes such as b, L,
		// f and d and quotes keys where needed.
		return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
	}
}
