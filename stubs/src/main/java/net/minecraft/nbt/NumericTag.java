// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

// immutable numeric tag; the subclasses fix the type id
public abstract class NumericTag implements Tag {
	private final byte id;
	private final Number value;

	NumericTag(int id, Number value) {
		this.id = (byte) id;
		this.value = value;
	}

	public byte asByte() { return value.byteValue(); }
	public int asInt() { return value.intValue(); }
	public long asLong() { return value.longValue(); }
	public float asFloat() { return value.floatValue(); }
	public double asDouble() { return value.doubleValue(); }

	@Override public Tag m_6426_() { return this; }
	@Override public byte m_7060_() { return id; }
	@Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
	@Override public int hashCode() { return value.hashCode(); }
	@Override public String toString() { return value.toString(); }
}
