// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    /** Host: mappings registered through RegisterKeyMappingsEvent. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    public final String name;
    public final InputConstants.Type type;
    public final int key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name; this.type = type; this.key = key;
    }

    /** Host: one press of the key. */
    public void press() { clickCount++; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A letter key shows its character; a mouse button its translatable name. */
    public Component m_90863_() {
        return type == InputConstants.Type.KEYSYM ? Component.m_237113_(String.valueOf((char) key)) : Component.m_237115_("key.mouse." + (key + 1));
    }
}
