/* Stand-in for Fabric API's KeyBindingHelper: the stand-in KeyBinding is bound to its key once made, so it is handed back as it is. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Registers nothing; Fabric API adds the binding to the game's key bindings.
        return keyBinding;
    }
}
