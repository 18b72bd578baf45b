/* Stand-in for Minecraft's Item: its max stack size and default components. */
package net.minecraft;

import java.util.Set;

public class class_1792 {
    final int maxCount;
    final Set<class_9331<?>> components;

    public class_1792(int maxCount, class_9331<?>... components) {
        this.maxCount = maxCount;
        this.components = Set.of(components);
    }
}
