/*
 * Records items a player moves into a container, keeping one snapshot per player of container and
 * player item counts in PREVIOUS between server ticks. Each END_SERVER_TICK compares a new
 * snapshot with the previous one and stores a TransferRecord through TransferHistoryStore for each
 * item the container gained while the player lost it. recordStash writes records for explicit
 * actions directly and clears the player's snapshot, so the next tick takes the result as a new
 * baseline.
 */
package com.example.stash.history;

import com.example.stash.inventory.ContainerSlots;
import com.example.stash.inventory.NearbyContainerFinder;
import com.example.stash.util.PlayerCompatibility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Observes normal player container manipulation. Explicit stash actions record
 * through {@link #recordStash}; this captures drag/shift-click style movements
 * too by comparing the open container between server ticks.
 */
public final class TransferHistoryTracker {
    /**
     * Keyed by player UUID; an entry is removed when field_7512 is not a class_1707 or when
     * recordStash runs.
     */
    private static final Map<UUID, Snapshot> PREVIOUS = new HashMap<>();

    private TransferHistoryTracker() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(TransferHistoryTracker::tick);
    }

    /**
     * Sums method_7947 per registry ID string over all slots, skipping stacks where method_7960 is
     * true, so slots of 64 and 10 of one item give 74.
     */
    public static Map<String, Integer> capture(class_1263 inventory) {
        Map<String, Integer> result = new HashMap<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            var stack = inventory.method_5438(slot);
            if (!stack.method_7960()) result.merge(class_7923.field_41178.method_10221(stack.method_7909()).toString(), stack.method_7947(), Integer::sum);
        }
        return result;
    }

    public static Map<String, Integer> capture(Iterable<class_1735> slots) {
        return counts(slots);
    }

    /**
     * Only increases count: before {a: 10} and after {a: 25, b: 3} give records of 15 a and 3 b,
     * and a drop would be ignored; a null position records nothing. Each record is a separate add,
     * which rereads and rewrites the player's file.
     */
    public static void recordStash(class_3222 player, Map<String, Integer> before, Map<String, Integer> after, class_2338 position) {
        PREVIOUS.remove(player.method_5667()); // the next tick takes a fresh snapshot, so this action isn't counted again
        if (position == null) return;
        for (var entry : after.entrySet()) {
            int added = entry.getValue() - before.getOrDefault(entry.getKey(), 0);
            if (added > 0) {
                TransferHistoryStore.add(player, new TransferRecord(entry.getKey(), added, PlayerCompatibility.world(player).method_27983().method_29177().toString(), position.method_10263(), position.method_10264(), position.method_10260(), PlayerCompatibility.world(player).method_75260()));
            }
        }
    }

    private static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            // Without a class_1707 open there is nothing to compare, and dropping the snapshot
            // makes a reopened container start from a fresh baseline.
            if (!(player.field_7512 instanceof class_1707 handler)) {
                PREVIOUS.remove(player.method_5667());
                continue;
            }

            var split = ContainerSlots.split(handler, player);
            Map<String, Integer> container = counts(split.containerSlots());
            Map<String, Integer> playerItems = counts(split.playerSlots());
            // Items held on the cursor still belong to the player
            var cursor = handler.method_34255();
            if (!cursor.method_7960()) playerItems.merge(class_7923.field_41178.method_10221(cursor.method_7909()).toString(), cursor.method_7947(), Integer::sum);

            class_2338 position = NearbyContainerFinder.findNearestPosition(player);
            Snapshot now = new Snapshot(container, playerItems, position);
            Snapshot before = PREVIOUS.put(player.method_5667(), now);
            // The first tick after opening only sets the baseline; a null position from
            // NearbyContainerFinder also skips the comparison on the following tick.
            if (before == null || before.position == null) continue;

            // Count only what the container gained and the player lost at the same time
            for (var entry : container.entrySet()) {
                int added = entry.getValue() - before.container.getOrDefault(entry.getKey(), 0);
                int playerLost = before.playerItems.getOrDefault(entry.getKey(), 0) - playerItems.getOrDefault(entry.getKey(), 0);
                // Taking the smaller value leaves out gains from elsewhere: if the container
                // gained 20 while the player lost 12, 12 is recorded, and if the player lost
                // nothing, nothing is.
                int deposited = Math.min(added, Math.max(0, playerLost));
                if (deposited > 0) {
                    // Uses the position found at the earlier snapshot, not the current one.
                    TransferHistoryStore.add(player, new TransferRecord(entry.getKey(), deposited, PlayerCompatibility.world(player).method_27983().method_29177().toString(), before.position.method_10263(), before.position.method_10264(), before.position.method_10260(), PlayerCompatibility.world(player).method_75260()));
                }
            }
        }
    }

    private static Map<String, Integer> counts(Iterable<class_1735> slots) {
        Map<String, Integer> result = new HashMap<>();
        for (class_1735 slot : slots) {
            var stack = slot.method_7677();
            if (!stack.method_7960()) result.merge(class_7923.field_41178.method_10221(stack.method_7909()).toString(), stack.method_7947(), Integer::sum);
        }
        return result;
    }

    private record Snapshot(Map<String, Integer> container, Map<String, Integer> playerItems, class_2338 position) {}
}
