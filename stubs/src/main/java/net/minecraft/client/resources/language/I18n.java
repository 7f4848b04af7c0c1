// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static boolean m_118936_(String key) { return Language.has(key); }
}
