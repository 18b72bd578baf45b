package com.example.stash.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_3222;

/**
 * Splits by comparing each slot's field_7871 with player.method_31548() using ==, not equals. Only
 * slots backed by that exact object go to playerSlots, and every other slot lands in
 * containerSlots. Both lists keep the order of field_7761.
 */
public final class ContainerSlots {
    private ContainerSlots() {}

    public record Split(List<class_1735> containerSlots, List<class_1735> playerSlots) {}

    /**
     * Splits a container screen handler into the container's slots and the
     * player's own inventory slots, based on slot.inventory identity.
     */
    public static Split split(class_1707 handler, class_3222 player) {
        List<class_1735> containerSlots = new ArrayList<>();
        List<class_1735> playerSlots = new ArrayList<>();
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 == player.method_31548()) {
                playerSlots.add(slot);
            } else {
                containerSlots.add(slot);
            }
        }
        return new Split(containerSlots, playerSlots);
    }
}
