/*
 * Checks SafetyFilter.isSafeToAutoDeposit: how blacklist entries match an item, and which stacks
 * it keeps back even with an empty blacklist.
 */
package com.example.stash.inventory;

import static com.example.stash.Game.stack;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_9331;

import org.junit.jupiter.api.Test;

class SafetyFilterTest {
    @Test
    void blacklistMatchesFullIdOrPath() {
        assertFalse(SafetyFilter.isSafeToAutoDeposit(stack("dirt"), List.of("minecraft:dirt")));
        // Surrounding spaces, capitals and a space for the underscore still match oak_planks.
        assertFalse(SafetyFilter.isSafeToAutoDeposit(stack("oak_planks"), List.of(" Oak Planks ")));
        // A longer path ending in dirt does not match dirt.
        assertTrue(SafetyFilter.isSafeToAutoDeposit(stack("dirt"), List.of("minecraft:stone", "coarse_dirt")));
    }

    @Test
    void keepsOutProtectedKinds() {
        for (String path : List.of("totem_of_undying", "iron_helmet", "elytra", "shield", "iron_pickaxe", "iron_sword", "bread", "potion")) {
            assertFalse(SafetyFilter.isSafeToAutoDeposit(stack(path), List.of()), path);
        }
        class_1799 named = stack("stone");
        // A custom name alone keeps plain stone back.
        named.set(new class_9331<String>("custom_name"), "Keep me");
        assertFalse(SafetyFilter.isSafeToAutoDeposit(named, List.of()));
        assertTrue(SafetyFilter.isSafeToAutoDeposit(stack("stone"), List.of()));
    }
}
