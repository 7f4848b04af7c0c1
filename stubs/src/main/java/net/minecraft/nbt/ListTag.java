// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	byte elementType() { return type; }

	@Override public Tag get(int i) { return list.get(i); }
	@Override public int size() { return list.size(); }

	@Override
	public Tag set(int i, Tag tag) {
		// A one-element list may switch its element type on set here; the game's list keeps its
		// set type and throws.
		check(tag, list.size() == 1);
		return list.set(i, tag);
	}

	@Override
	public void add(int i, Tag tag) {
		check(tag, list.isEmpty());
		list.add(i, tag);
	}

	@Override
	public Tag remove(int i) {
		Tag old = list.remove(i);
		if (list.isEmpty())
			type = 0;
		return old;
	}

	private void check(Tag tag, boolean anyType) {
		if (tag.m_7060_() == 0 || !anyType && type != 0 && tag.m_7060_() != type)
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
		type = tag.m_7060_();
	}

	public String m_128778_(int i) {
		return i >= 0 && i < list.size() ? list.get(i).m_7916_() : "";
	}

	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		for (Tag t : list)
			copy.add(t.m_6426_());
		return copy;
	}

	@Override public byte m_7060_() { return 9; }
}
