package sollanex;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The mod's settings, read once from the classpath resource sollanex.properties. Asking for a key
 * the file does not hold is an error, so a misspelt key fails loudly instead of reading 0.
 */
public final class RelicsConfig {
	private static final String FILE = "/sollanex.properties";
	// Package-private so tests can change a setting for one case.
	static Properties values;

	private RelicsConfig() {
	}

	/** Reads the settings file; later calls keep what was read. */
	public static synchronized void load() {
		if (values != null) return;
		Properties read = new Properties();
		try (InputStream in = RelicsConfig.class.getResourceAsStream(FILE)) {
			if (in == null) throw new IllegalStateException("missing settings file " + FILE);
			read.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		values = read;
	}

	private static String raw(String key) {
		load();
		String value = values.getProperty(key);
		if (value == null) throw new IllegalArgumentException("unknown setting " + key);
		return value.trim();
	}

	public static double value(String key) {
		return Double.parseDouble(raw(key));
	}

	/** Whole numbers; a value written with a fraction is cut toward zero. */
	public static int integer(String key) {
		return (int) value(key);
	}

	public static boolean enabled(String key) {
		String value = raw(key);
		if (value.equalsIgnoreCase("true")) return true;
		if (value.equalsIgnoreCase("false")) return false;
		throw new IllegalArgumentException("setting " + key + " is not true or false: " + value);
	}
}
