/*
 * Scans every block position within REACH of the player's method_24515 position on each axis and
 * keeps the inventory block entity with the smallest method_10262 value against that centre.
 * findPreferred turns the found position back into that inventory, and isFull works on any
 * inventory.
 */
package com.example.stash.inventory;

import com.example.stash.util.PlayerCompatibility;

import net.minecraft.class_1263;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Finds the container the stash actions use when no chest screen is open:
 * the nearest block entity that is an inventory, around the player.
 */
public final class NearbyContainerFinder {
    private static final int REACH = 5;

    private NearbyContainerFinder() {}

    public static class_2338 findNearestPosition(class_3222 player) {
        class_3218 world = PlayerCompatibility.world(player);
        class_2338 center = player.method_24515();
        class_2338 nearest = null;
        for (class_2338 pos : class_2338.method_10097(
                new class_2338(center.method_10263() - REACH, center.method_10264() - REACH, center.method_10260() - REACH),
                new class_2338(center.method_10263() + REACH, center.method_10264() + REACH, center.method_10260() + REACH))) {
            // Strict less-than keeps the first position scanned on a tie. With REACH 5 and a
            // centre at x 0, the scan spans x -5 to 5, so a chest at x 6 is never seen.
            if (world.method_8321(pos) instanceof class_1263 && (nearest == null || pos.method_10262(center) < nearest.method_10262(center))) {
                nearest = pos.method_10062();
            }
        }
        return nearest;
    }

    public static class_2338 findPreferredPosition(class_3222 player) {
        return findNearestPosition(player);
    }

    public static class_1263 findPreferred(class_3222 player) {
        class_2338 pos = findPreferredPosition(player);
        return pos == null ? null : (class_1263) PlayerCompatibility.world(player).method_8321(pos);
    }

    public static boolean isFull(class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            var stack = inventory.method_5438(slot);
            // Returns false at the first slot that is empty or below method_7914, so an inventory
            // with zero slots counts as full.
            if (stack.method_7960() || stack.method_7947() < stack.method_7914()) return false;
        }
        return true;
    }
}
