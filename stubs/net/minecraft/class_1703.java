/* Stand-in for Minecraft's ScreenHandler: the slots of an open screen. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    /** The stand-in has no mouse, so nothing is ever held on the cursor. */
    public class_1799 method_34255() {
        return class_1799.field_8037;
    }

    /** Client and server share the stacks in the stand-in, so there is nothing to send. */
    public void method_7623() {}
}
