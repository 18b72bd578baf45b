/*
 * Moves items from a player's inventory into a container, either the menu the player has open or,
 * failing that, a preferred nearby inventory from NearbyContainerFinder. Both paths make two
 * passes per player stack: first topping up container stacks that ItemMatcher treats as the same
 * item, then filling empty slots, skipping stacks SafetyFilter rejects against the config
 * blacklist. Container contents are captured before and after so TransferHistoryTracker can record
 * the stash, and the player gets a message and sound based on the moved count.
 */
package com.example.stash.inventory;

import com.example.stash.StashMod;
import com.example.stash.config.StashConfig;
import com.example.stash.history.TransferHistoryTracker;
import com.example.stash.util.ItemMatcher;

import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public final class SmartDepositHandler {
    private SmartDepositHandler() {}

    public static void handleSmartDeposit(class_3222 player) {
        StashConfig config = StashMod.CONFIG;
        // A null config leaves every feature enabled and uses an empty blacklist, both here and on
        // the nearby path.
        if (config != null && !config.smartDeposit) {
            return;
        }

        // Only a class_1707 menu takes the open-menu path; any other menu, or none, falls through
        // to the nearby-container search below.
        if (player.field_7512 instanceof class_1707 menu) {
            ContainerSlots.Split split = ContainerSlots.split(menu, player);
            List<class_1735> containerSlots = split.containerSlots();
            List<class_1735> playerSlots = split.playerSlots();
            // With no container slots the method returns silently: no feedback, no history entry,
            // and the nearby search is not tried.
            if (containerSlots.isEmpty()) return;
            List<String> blacklist = config != null ? config.effectiveBlacklist() : List.of();

            int totalMoved = 0;
            // The snapshot is taken before any item moves so recordStash can compare it with the
            // state after the loop.
            Map<String, Integer> before = TransferHistoryTracker.capture(containerSlots);

            for (class_1735 playerSlot : playerSlots) {
                class_1799 playerStack = playerSlot.method_7677();
                // Empty or filtered stacks are skipped entirely and add nothing to totalMoved.
                if (playerStack.method_7960() || !SafetyFilter.isSafeToAutoDeposit(playerStack, blacklist)) continue;

                int originalCount = playerStack.method_7947();
                int remaining = originalCount;

                // Top up matching stacks first
                for (class_1735 containerSlot : containerSlots) {
                    if (remaining <= 0) break;
                    class_1799 containerStack = containerSlot.method_7677();
                    if (containerStack.method_7960() || !ItemMatcher.sameItem(containerStack, playerStack)) continue;

                    // Example: a container stack reporting 40 against a limit of 64 has space 24;
                    // a player stack of 30 moves 24 here and carries remaining 6 into the
                    // empty-slot pass.
                    int space = containerStack.method_7914() - containerStack.method_7947();
                    if (space <= 0) continue;

                    int move = Math.min(space, remaining);
                    containerStack.method_7933(move);
                    remaining -= move;
                    totalMoved += move;
                    containerSlot.method_7668();
                }

                // Then spill the rest into empty slots
                if (remaining > 0) {
                    for (class_1735 containerSlot : containerSlots) {
                        if (remaining <= 0) break;
                        if (!containerSlot.method_7677().method_7960()) continue;

                        // Each empty slot receives at most one full stack's worth; playerStack
                        // itself is left alone until both passes finish.
                        int move = Math.min(playerStack.method_7914(), remaining);
                        containerSlot.method_53512(playerStack.method_46651(move));
                        containerSlot.method_7668();
                        remaining -= move;
                        totalMoved += move;
                    }
                }

                // The player slot is written only if something moved; a full transfer replaces it
                // with class_1799.field_8037, a partial one lowers the count to remaining.
                if (remaining != originalCount) {
                    if (remaining > 0) {
                        playerStack.method_7939(remaining);
                    } else {
                        playerSlot.method_53512(class_1799.field_8037);
                    }
                    playerSlot.method_7668();
                }
            }

            // method_7623 runs once, after every player slot has been processed.
            menu.method_7623();
            TransferHistoryTracker.recordStash(
                    player,
                    before,
                    TransferHistoryTracker.capture(containerSlots),
                    NearbyContainerFinder.findPreferredPosition(player)
            );
            // isFull is checked after the moves, so the chest-full message appears only when
            // nothing moved and every container slot is at its limit.
            sendFeedback(player, totalMoved, isFull(containerSlots));
            return;
        }

        // With nearby deposit disabled the player still gets the nothing-to-deposit message.
        if (config != null && !config.nearbyDeposit) {
            sendFeedback(player, 0);
            return;
        }

        // No preferred container means no history entry, only the nothing-to-deposit message.
        class_1263 container = NearbyContainerFinder.findPreferred(player);
        if (container == null) {
            sendFeedback(player, 0);
            return;
        }

        Map<String, Integer> before = TransferHistoryTracker.capture(container);
        int moved = depositIntoNearbyInventory(player, container, config != null ? config.effectiveBlacklist() : List.of());
        TransferHistoryTracker.recordStash(
                player,
                before,
                TransferHistoryTracker.capture(container),
                NearbyContainerFinder.findPreferredPosition(player)
        );
        sendFeedback(player, moved, NearbyContainerFinder.isFull(container));
    }

    /**
     * Same two-pass algorithm as the open-menu path, but it addresses the class_1263 and the
     * player's inventory by index and returns the total moved; method_5431 is called on both
     * inventories once, at the end.
     */
    private static int depositIntoNearbyInventory(
            class_3222 player,
            class_1263 container,
            List<String> blacklist
    ) {
        int totalMoved = 0;

        // Hotbar and main inventory slots
        for (int playerSlot = 0; playerSlot < 36; playerSlot++) {
            class_1799 playerStack = player.method_31548().method_5438(playerSlot);
            if (playerStack.method_7960() || !SafetyFilter.isSafeToAutoDeposit(playerStack, blacklist)) continue;

            int remaining = playerStack.method_7947();

            // The loop condition stops scanning as soon as remaining reaches 0, like the break in
            // the open-menu path.
            for (int containerSlot = 0; containerSlot < container.method_5439() && remaining > 0; containerSlot++) {
                class_1799 containerStack = container.method_5438(containerSlot);
                if (containerStack.method_7960() || !ItemMatcher.sameItem(containerStack, playerStack)) continue;

                int move = Math.min(containerStack.method_7914() - containerStack.method_7947(), remaining);
                if (move <= 0) continue;
                containerStack.method_7933(move);
                remaining -= move;
                totalMoved += move;
            }

            for (int containerSlot = 0; containerSlot < container.method_5439() && remaining > 0; containerSlot++) {
                if (!container.method_5438(containerSlot).method_7960()) continue;
                int move = Math.min(playerStack.method_7914(), remaining);
                container.method_5447(containerSlot, playerStack.method_46651(move));
                remaining -= move;
                totalMoved += move;
            }

            // playerStack is never modified during the passes, so its count still equals the
            // starting count and any difference means items moved.
            if (remaining != playerStack.method_7947()) {
                player.method_31548().method_5447(playerSlot, remaining == 0 ? class_1799.field_8037 : playerStack.method_46651(remaining));
            }
        }

        container.method_5431();
        player.method_31548().method_5431();
        return totalMoved;
    }

    /**
     * True only when every slot holds a stack at its limit; an empty list would give true, but the
     * open-menu path returns earlier in that case.
     */
    private static boolean isFull(List<class_1735> slots) {
        return slots.stream().allMatch(slot -> !slot.method_7677().method_7960() && slot.method_7677().method_7947() >= slot.method_7677().method_7914());
    }

    private static void sendFeedback(class_3222 player, int totalMoved) {
        sendFeedback(player, totalMoved, false);
    }

    /**
     * Precedence: the chest-full message needs a full container and zero moved, any positive count
     * shows the deposited message with the number, and everything else shows nothing-to-deposit.
     */
    private static void sendFeedback(class_3222 player, int totalMoved, boolean chestFull) {
        class_2561 message = chestFull && totalMoved == 0
                ? class_2561.method_43471("stash.message.chest_full").method_27692(class_124.field_1061)
                : totalMoved > 0
                ? class_2561.method_43469("stash.message.deposited", totalMoved).method_27692(class_124.field_1060)
                : class_2561.method_43471("stash.message.nothing_to_deposit").method_27692(class_124.field_1054);
        player.method_7353(message, true);
        // Sound and pitch both depend on whether anything moved: 1.2 pitch on success, 0.7
        // otherwise, at 0.45 volume.
        player.method_5783(
                totalMoved > 0 ? class_3417.field_14627 : class_3417.field_14624.comp_349(),
                0.45f,
                totalMoved > 0 ? 1.2f : 0.7f
        );
    }
}
