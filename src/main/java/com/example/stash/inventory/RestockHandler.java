/*
 * Tops up the player's inventory from a container until each item type the player already carries
 * reaches a target count. The target comes from StashConfig, or is 64 when no config is loaded.
 * With a class_1707 screen open it works on the slot lists from ContainerSlots.split. Otherwise,
 * unless config turns off nearbyRestock, it pulls from the container
 * NearbyContainerFinder.findPreferred returns, using slot indices. Types the player doesn't
 * already hold are never restocked, and both paths end in sendFeedback with the number of items
 * moved.
 */
package com.example.stash.inventory;

import com.example.stash.StashMod;
import com.example.stash.config.StashConfig;
import com.example.stash.util.ItemMatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_7923;

public final class RestockHandler {
    private RestockHandler() {}

    public static void handleRestock(class_3222 player) {
        StashConfig config = StashMod.CONFIG;
        if (player.field_7512 instanceof class_1707 handler) {
        ContainerSlots.Split split = ContainerSlots.split(handler, player);
        List<class_1735> containerSlots = split.containerSlots();
        List<class_1735> playerSlots = split.playerSlots();
        if (containerSlots.isEmpty()) {
            StashMod.LOGGER.info("[Stash] Restock ignored: container has no slots");
            return;
        }

        // The groups and the empty-slot list are built once, before any transfer. The empty list
        // is shared by all groups and shrinks as placeIntoPlayer uses slots, so later groups see
        // less room.
        List<Group> groups = groupPlayerSlotsByItem(playerSlots);
        List<class_1735> emptyPlayerSlots = new ArrayList<>();
        for (class_1735 slot : playerSlots) {
            if (slot.method_7677().method_7960()) emptyPlayerSlots.add(slot);
        }

        int totalMoved = 0;
        for (Group group : groups) {
            // A target of zero or less turns off restocking for that item.
            int target = restockTargetFor(config, group.representative);
            if (target <= 0) continue;
            if (group.totalCount >= target) continue;

            int needed = target - group.totalCount;

            // Caps the request by what the player can hold: free room in the group's stacks plus
            // one max-size stack per remaining empty slot. Example: target 200 with two stacks at
            // 60 of 64 and no empty slots gives needed 80 but capacity 8, so 8 is requested.
            int capacity = 0;
            for (class_1735 slot : group.slots) {
                class_1799 stack = slot.method_7677();
                capacity += stack.method_7914() - stack.method_7947();
            }
            capacity += emptyPlayerSlots.size() * group.representative.method_7914();
            needed = Math.min(needed, capacity);
            if (needed <= 0) continue;

            // Counts matching items across all container slots, so the pull never asks for more
            // than exists.
            int containerAvailable = 0;
            for (class_1735 slot : containerSlots) {
                class_1799 stack = slot.method_7677();
                if (!stack.method_7960() && ItemMatcher.sameItem(stack, group.representative)) {
                    containerAvailable += stack.method_7947();
                }
            }
            int toPull = Math.min(needed, containerAvailable);
            if (toPull <= 0) continue;

            int pulled = pullFromContainer(containerSlots, group.representative, toPull);
            int placed = placeIntoPlayer(group, emptyPlayerSlots, pulled);
            totalMoved += placed;
        }

        handler.method_7623();
        StashMod.LOGGER.info("[Stash] Restock moved {} items", totalMoved);
        sendFeedback(player, totalMoved);
            return;
        }
        if (config != null && !config.nearbyRestock) {
            sendFeedback(player, 0);
            return;
        }
        class_1263 nearby = NearbyContainerFinder.findPreferred(player);
        if (nearby == null) {
            sendFeedback(player, 0);
            return;
        }
        int moved = restockFromNearby(player, nearby, config);
        sendFeedback(player, moved);
    }

    /**
     * Keeps one sample per distinct item type in player slots 0 to 35. For each type it counts
     * what the player holds and moves the shortfall from matching container stacks into player
     * slots, in index order. Returns the number of items moved.
     */
    private static int restockFromNearby(class_3222 player, class_1263 container, StashConfig config) {
        List<class_1799> itemTypes = new ArrayList<>();
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && itemTypes.stream().noneMatch(existing -> ItemMatcher.sameItem(existing, stack))) {
                itemTypes.add(stack.method_7972());
            }
        }

        int moved = 0;
        for (class_1799 itemType : itemTypes) {
            int target = restockTargetFor(config, itemType);
            int current = 0;
            for (int slot = 0; slot < 36; slot++) {
                class_1799 stack = player.method_31548().method_5438(slot);
                if (!stack.method_7960() && ItemMatcher.sameItem(stack, itemType)) {
                    current += stack.method_7947();
                }
            }
            // No separate target check is needed: a target at or below current gives needed 0, and
            // the container loop doesn't run.
            int needed = Math.max(0, target - current);
            for (int source = 0; source < container.method_5439() && needed > 0; source++) {
                class_1799 stack = container.method_5438(source);
                if (stack.method_7960() || !ItemMatcher.sameItem(stack, itemType)) continue;
                // Destinations are taken in slot order, so an empty slot before a partial stack of
                // the same item is filled first. take is bounded by free room, the shortfall and
                // what is left in the source; e.g. room 64, needed 30 and source 12 give 12, and
                // the next source continues.
                for (int destination = 0; destination < 36 && needed > 0 && !stack.method_7960(); destination++) {
                    class_1799 held = player.method_31548().method_5438(destination);
                    if (!held.method_7960() && !ItemMatcher.sameItem(held, itemType)) continue;
                    int space = held.method_7960() ? itemType.method_7914() : held.method_7914() - held.method_7947();
                    int take = Math.min(Math.min(space, needed), stack.method_7947());
                    if (take <= 0) continue;
                    if (held.method_7960()) {
                        player.method_31548().method_5447(destination, itemType.method_46651(take));
                    } else {
                        held.method_7933(take);
                    }
                    stack.method_7934(take);
                    needed -= take;
                    moved += take;
                }
                if (stack.method_7960()) {
                    container.method_5447(source, class_1799.field_8037);
                }
            }
        }
        container.method_5431();
        player.method_31548().method_5431();
        return moved;
    }

    /**
     * The config is looked up by the id string from class_7923.field_41178.method_10221 for the
     * item; with no config every item targets 64.
     */
    private static int restockTargetFor(StashConfig config, class_1799 representative) {
        if (config == null) return 64;
        String id = class_7923.field_41178.method_10221(representative.method_7909()).toString();
        return config.effectiveRestockTarget(id);
    }

    /**
     * Removes up to amount matching items, walking container slots in order, and returns how many
     * were removed. Drained slots are set to the empty constant.
     */
    private static int pullFromContainer(List<class_1735> containerSlots, class_1799 itemKey, int amount) {
        int remaining = amount;
        for (class_1735 containerSlot : containerSlots) {
            if (remaining <= 0) break;
            class_1799 stack = containerSlot.method_7677();
            if (stack.method_7960() || !ItemMatcher.sameItem(stack, itemKey)) continue;
            int take = Math.min(stack.method_7947(), remaining);
            stack.method_7934(take);
            if (stack.method_7960()) {
                containerSlot.method_53512(class_1799.field_8037);
            }
            containerSlot.method_7668();
            remaining -= take;
        }
        return amount - remaining;
    }

    /**
     * Fills the group's existing stacks first, then starts new stacks in empty slots, at most one
     * max-size stack each. Used empty slots are removed from the shared list, so no later group
     * reuses them. Returns the count placed, which is less than amount if room runs out.
     */
    private static int placeIntoPlayer(Group group, List<class_1735> emptyPlayerSlots, int amount) {
        int remaining = amount;
        for (class_1735 slot : group.slots) {
            if (remaining <= 0) break;
            class_1799 stack = slot.method_7677();
            int space = stack.method_7914() - stack.method_7947();
            if (space <= 0) continue;
            int move = Math.min(space, remaining);
            stack.method_7933(move);
            remaining -= move;
            slot.method_7668();
        }
        int maxStackSize = group.representative.method_7914();
        for (Iterator<class_1735> it = emptyPlayerSlots.iterator(); remaining > 0 && it.hasNext();) {
            class_1735 slot = it.next();
            int move = Math.min(maxStackSize, remaining);
            slot.method_53512(group.representative.method_46651(move));
            slot.method_7668();
            remaining -= move;
            it.remove();
        }
        return amount - remaining;
    }

    /**
     * A linear search per slot keeps groups in first-seen order. The first stack of each type
     * becomes the representative, whose max size and template serve the whole group.
     */
    private static List<Group> groupPlayerSlotsByItem(List<class_1735> playerSlots) {
        List<Group> groups = new ArrayList<>();
        for (class_1735 slot : playerSlots) {
            class_1799 stack = slot.method_7677();
            if (stack.method_7960()) continue;
            Group match = null;
            for (Group group : groups) {
                if (ItemMatcher.sameItem(group.representative, stack)) {
                    match = group;
                    break;
                }
            }
            if (match == null) {
                match = new Group(stack);
                groups.add(match);
            }
            match.slots.add(slot);
            match.totalCount += stack.method_7947();
        }
        return groups;
    }

    private static void sendFeedback(class_3222 player, int totalMoved) {
        class_2561 message = totalMoved > 0
            ? class_2561.method_43469("stash.message.restocked", totalMoved)
                .method_27692(class_124.field_1060)
            : class_2561.method_43471("stash.message.nothing_to_restock")
                .method_27692(class_124.field_1054);
        player.method_7353(message, true);
        player.method_5783(
            totalMoved > 0 ? class_3417.field_14627 : class_3417.field_14624.comp_349(),
            0.45F,
            totalMoved > 0 ? 1.2F : 0.7F
        );
    }

    /**
     * representative is the stack from the first slot of its type, slots lists every player slot
     * of that type, and totalCount sums their counts at grouping time.
     */
    private static final class Group {
        final class_1799 representative;
        final List<class_1735> slots = new ArrayList<>();
        int totalCount;

        Group(class_1799 representative) {
            this.representative = representative;
        }
    }
}
