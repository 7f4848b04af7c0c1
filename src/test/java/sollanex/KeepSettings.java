package sollanex;

import java.util.Properties;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Puts the settings back as they were after each test of a class that changes some. */
class KeepSettings implements BeforeEachCallback, AfterEachCallback {
	private Properties saved;

	@Override
	public void beforeEach(ExtensionContext context) {
		RelicsConfig.load();
		saved = (Properties) RelicsConfig.values.clone();
	}

	@Override
	public void afterEach(ExtensionContext context) {
		RelicsConfig.values = saved;
	}
}
