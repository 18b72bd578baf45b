/*
 * Sorts the player's inventory indices 9 through 35, leaving lower indices untouched. It gathers
 * the non-empty stacks, merges them into one entry per item with ItemMatcher, orders the entries
 * by ItemCategory ordinal and then by registry id string, clears the range, and writes the entries
 * back as consecutive stacks no larger than their limit. The player is told whether anything was
 * sorted.
 */
package com.example.stash.inventory;

import com.example.stash.StashMod;
import com.example.stash.config.StashConfig;
import com.example.stash.sorting.ItemCategory;
import com.example.stash.util.ItemMatcher;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class SortHandler {
    /**
     * Half-open range: MAIN_START is included and MAIN_END is not, giving 27 slots.
     */
    private static final int MAIN_START = 9;
    private static final int MAIN_END = 36;

    private SortHandler() {}

    public static void handleSort(class_3222 player) {
        StashConfig config = StashMod.CONFIG;
        if (config != null && !config.sortInventory) {
            return;
        }

        class_1661 inventory = player.method_31548();
        List<class_1799> originals = new ArrayList<>();
        for (int i = MAIN_START; i < MAIN_END; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                originals.add(stack.method_7972());
            }
        }

        // An empty range ends with the nothing-to-sort message and no slots are cleared.
        if (originals.isEmpty()) {
            sendFeedback(player, false);
            return;
        }

        // Merged entries can hold more than one stack's limit; the placement loop splits them
        // again.
        List<class_1799> merged = mergeByItem(originals);
        // Category ordinal decides first; items in the same category are ordered alphabetically by
        // their registry id string.
        merged.sort(
                Comparator.comparing((class_1799 stack) -> ItemCategory.classify(stack).ordinal())
                        .thenComparing(stack -> class_7923.field_41178.method_10221(stack.method_7909()).toString())
        );

        // The whole range is cleared first, so any slots past the last placed stack end up empty.
        for (int i = MAIN_START; i < MAIN_END; i++) {
            inventory.method_5447(i, class_1799.field_8037);
        }

        int index = MAIN_START;
        for (class_1799 stack : merged) {
            int remaining = stack.method_7947();
            int maxCount = stack.method_7914();
            // Example: a merged entry of 100 with a limit of 64 fills one slot with 64 and the
            // next with 36, advancing index by two.
            while (remaining > 0 && index < MAIN_END) {
                int place = Math.min(maxCount, remaining);
                inventory.method_5447(index, stack.method_46651(place));
                remaining -= place;
                index++;
            }
        }

        inventory.method_5431();
        // The open menu, when there is one, gets method_7623 so it reflects the rewritten slots.
        if (player.field_7512 != null) {
            player.field_7512.method_7623();
        }
        sendFeedback(player, true);
    }

    /**
     * Linear search keeps entries in order of first appearance; counts from later matches are
     * summed into the first stack.method_7972() result for that item.
     */
    private static List<class_1799> mergeByItem(List<class_1799> stacks) {
        List<class_1799> merged = new ArrayList<>();
        for (class_1799 stack : stacks) {
            class_1799 existing = null;
            for (class_1799 candidate : merged) {
                if (ItemMatcher.sameItem(candidate, stack)) {
                    existing = candidate;
                    break;
                }
            }
            if (existing != null) {
                existing.method_7939(existing.method_7947() + stack.method_7947());
            } else {
                merged.add(stack.method_7972());
            }
        }
        return merged;
    }

    private static void sendFeedback(class_3222 player, boolean sorted) {
        class_2561 message = sorted
                ? class_2561.method_43471("stash.message.sorted")
                : class_2561.method_43471("stash.message.nothing_to_sort");
        player.method_7353(message, true);
    }
}
