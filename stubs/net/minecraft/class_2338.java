/* Stand-in for Minecraft's BlockPos. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** Every position in the box between the two corners. */
    public static Iterable<class_2338> method_10097(class_2338 from, class_2338 to) {
        List<class_2338> positions = new ArrayList<>();
        // Needs the lower corner first; the game sorts the corners.
        for (int x = from.method_10263(); x <= to.method_10263(); x++) {
            for (int y = from.method_10264(); y <= to.method_10264(); y++) {
                for (int z = from.method_10260(); z <= to.method_10260(); z++) positions.add(new class_2338(x, y, z));
            }
        }
        return positions;
    }

    /** The stand-in hands out a new position each time, so it already is immutable. */
    public class_2338 method_10062() {
        return this;
    }
}
