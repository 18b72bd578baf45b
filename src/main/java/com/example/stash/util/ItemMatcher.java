package com.example.stash.util;

import net.minecraft.class_1799;

/**
 * Small utility methods for comparing item stacks.
 */
public final class ItemMatcher {
    private ItemMatcher() {
    }

    /**
     * Treats empty item stacks as unequal; otherwise defers to the game's
     * item stack comparison.
     */
    public static boolean sameItem(class_1799 first, class_1799 second) {
        // Neither argument may be null; a null stack throws before any comparison runs.
        return !first.method_7960() && !second.method_7960() && class_1799.method_31577(first, second);
    }
}
