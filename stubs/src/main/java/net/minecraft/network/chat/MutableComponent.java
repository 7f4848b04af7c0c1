// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
	private final String literal, key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		// Formatting is dropped here; the game keeps it in the style.
		return this;
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent m_130946_(String text) {
		return m_7220_(Component.m_237113_(text));
	}

	@Override
	public MutableComponent m_6881_() {
		MutableComponent copy = new MutableComponent(literal, key, args);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(key == null ? literal : format(Language.get(key), args));
		for (Component c : siblings)
			sb.append(c.getString());
		return sb.toString();
	}

	// %s, %d, %n$s and %%; Component args render as their text
	private static String format(String pattern, Object[] args) {
		StringBuilder sb = new StringBuilder();
		Matcher m = FORMAT.matcher(pattern);
		int next = 0, last = 0;
		while (m.find()) {
			sb.append(pattern, last, m.start());
			last = m.end();
			// Here any letter takes an argument and bad indexes print nothing; the game allows
			// only s and %%, else showing the raw text.
			if (m.group(2).equals("%")) {
				sb.append('%');
				continue;
			}
			int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			Object arg = i >= 0 && i < args.length ? args[i] : "";
			sb.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
		}
		return sb.append(pattern.substring(last)).toString();
	}

	@Override public String key() { return key; }
	@Override public String toString() { return getString(); }
}
