/* Stand-in for Minecraft's Keyboard: the handlers mixins inject at the head of onKey run first, then the key goes on as in the game. */
package net.minecraft;

import java.lang.invoke.MethodHandle;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_309 {
    /** Each takes onKey's arguments and a CallbackInfo. */
    public final List<MethodHandle> headInjections = new ArrayList<>();

    public void method_1466(long window, int action, class_11908 input) {
        for (MethodHandle handler : headInjections) {
            try {
                handler.invoke(window, action, input, new CallbackInfo("method_1466", false));
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
        // Window is ignored; the game drops keys from other windows.
        class_310 client = class_310.method_1551();
        if (action != GLFW.GLFW_PRESS) return;
        if (client.field_1755 == null) {
            class_304.onKeyPressed(input.comp_4795());
        } else if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            client.field_1755.method_25419();
        }
    }
}
