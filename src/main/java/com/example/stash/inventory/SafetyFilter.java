/*
 * Classifies stacks for automated transfer: tools and weapons by a data component or by registry
 * path name, armor by path suffix, plus a configurable blacklist. isSafeToAutoDeposit chains these
 * checks and returns false at the first match. The deposit handler uses isToolOrSword to keep such
 * stacks with the player.
 */
package com.example.stash.inventory;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class SafetyFilter {
    private SafetyFilter() {}

    /**
     * Empty stacks are rejected first. A non-empty stack must pass every later check, including
     * the last one, which requires method_57380().method_57848() to hold.
     */
    public static boolean isSafeToAutoDeposit(class_1799 stack, List<String> blacklist) {
        if (stack.method_7960()) return false;

        class_1792 item = stack.method_7909();
        if (isBlacklisted(stack, blacklist)) return false;
        if (item == class_1802.field_8288) return false;
        if (isArmor(stack)) return false;
        if (isToolOrSword(stack)) return false;
        if (item instanceof class_1811) return false;
        if (isWeapon(stack)) return false;
        if (stack.method_57826(class_9334.field_50075)) return false;
        if (stack.method_57826(class_9334.field_49651)) return false;
        if (!stack.method_57380().method_57848()) return false;

        return true;
    }

    /**
     * True for a non-empty stack that has the field_50077 component or a weapon path, so bows and
     * tridents count here too.
     */
    public static boolean isToolOrSword(class_1799 stack) {
        return !stack.method_7960()
            && (stack.method_57826(class_9334.field_50077) || isWeapon(stack));
    }

    /**
     * Matches by registry path only and ignores the namespace, so an item from any namespace whose
     * path ends in _helmet counts.
     */
    private static boolean isArmor(class_1799 stack) {
        var id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832();
        return path.endsWith("_helmet")
            || path.endsWith("_chestplate")
            || path.endsWith("_leggings")
            || path.endsWith("_boots")
            || path.equals("elytra")
            || path.equals("shield");
    }

    private static boolean isWeapon(class_1799 stack) {
        var id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832();
        return path.endsWith("_sword")
            || path.equals("mace")
            || path.equals("trident")
            || path.equals("bow")
            || path.equals("crossbow");
    }

    private static boolean isBlacklisted(class_1799 stack, List<String> blacklist) {
        if (blacklist == null || blacklist.isEmpty()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String full = id.toString().toLowerCase(Locale.ROOT);
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        for (String entry : blacklist) {
            if (entry == null) continue;
            // Each entry is trimmed, lower-cased and has its spaces turned into underscores, then
            // is compared with both the full id and the bare path. For example, " Diamond Sword"
            // becomes diamond_sword and matches minecraft:diamond_sword by path.
            String normalized = entry.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
            if (normalized.isEmpty()) continue;
            if (normalized.equals(full) || normalized.equals(path)) return true;
        }
        return false;
    }
}
