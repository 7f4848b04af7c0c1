// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class StringTag implements Tag {
	private final String data;

	private StringTag(String data) {
		this.data = data;
	}

	public static StringTag m_129297_(String data) {
		return new StringTag(java.util.Objects.requireNonNull(data));
	}

	@Override public Tag m_6426_() { return this; }
	@Override public byte m_7060_() { return 8; }
	@Override public String m_7916_() { return data; }
	@Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
	@Override public int hashCode() { return data.hashCode(); }
	@Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
