/* Stand-in for Minecraft's KeyBinding: bound to a key code, which the player may change as in the controls screen, it counts the presses until they are read. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, class_304> KEY_TO_BINDINGS = new HashMap<>();
    private static final Map<String, class_304> BY_TRANSLATION_KEY = new HashMap<>();
    private int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
        KEY_TO_BINDINGS.put(keyCode, this);
        BY_TRANSLATION_KEY.put(translationKey, this);
    }

    public static void rebind(String translationKey, int keyCode) {
        class_304 binding = BY_TRANSLATION_KEY.get(translationKey);
        KEY_TO_BINDINGS.remove(binding.keyCode);
        binding.keyCode = keyCode;
        KEY_TO_BINDINGS.put(keyCode, binding);
    }

    public static void onKeyPressed(int keyCode) {
        class_304 binding = KEY_TO_BINDINGS.get(keyCode);
        if (binding != null) binding.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean matchesKey(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }
}
