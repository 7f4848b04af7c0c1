// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import java.util.ArrayList;
import java.util.List;

public class ClientScanFeedback {
    /** Host: every notice shown, in order. */
    public static final List<String> NOTICES = new ArrayList<>();

    public static void notice(String text) { NOTICES.add(text); }
}
