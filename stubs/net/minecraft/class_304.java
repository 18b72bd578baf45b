/* Stand-in for Minecraft's KeyBinding: bound to a key code, which the player may change as in the controls screen, it counts the presses until they are read. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> BY_TRANSLATION_KEY = new HashMap<>();
    private int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
        BY_TRANSLATION_KEY.put(translationKey, this);
    }

    public static void rebind(String translationKey, int keyCode) {
        BY_TRANSLATION_KEY.get(translationKey).keyCode = keyCode;
    }

    public static void onKeyPressed(int keyCode) {
        for (class_304 binding : BY_TRANSLATION_KEY.values()) {
            if (binding.keyCode == keyCode) binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean matchesKey(int keyCode, int scanCode) {
        // Ignores scanCode; the game uses it when keyCode is unknown.
        return keyCode == this.keyCode;
    }
}
