/*
 * Sorts an item stack into one of nine categories by running fixed tests on a path string taken
 * from its item, on a few stack checks and on the item's type. The tests run in a fixed order and
 * the first one that passes decides, so earlier categories win over later ones. Null or empty
 * stacks are OTHER.
 */
package com.example.stash.sorting;

import java.util.Set;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1812;
import net.minecraft.class_1835;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public enum ItemCategory {
    BLOCKS,
    BUILDING_MATERIALS,
    ORES,
    FOOD,
    TOOLS,
    WEAPONS,
    ARMOR,
    POTIONS,
    OTHER;

    /**
     * These names must match the whole path; isOreLike also accepts any "_ore" suffix or "raw_"
     * prefix, so "iron_ore" or "raw_iron" need no entry here.
     */
    private static final Set<String> ORE_LIKE_NAMES = Set.of(
            "coal", "charcoal", "diamond", "emerald", "lapis_lazuli", "redstone",
            "quartz", "iron_ingot", "gold_ingot", "copper_ingot", "netherite_ingot",
            "netherite_scrap", "iron_nugget", "gold_nugget", "amethyst_shard");

    /**
     * These are matched as substrings, so "oak_planks" hits "plank" and "stripped_oak_log" hits
     * both "stripped_" and "log".
     */
    private static final Set<String> BUILDING_KEYWORDS = Set.of(
            "plank", "brick", "cobblestone", "concrete", "terracotta", "glass", "wool",
            "stair", "slab", "wall", "fence", "door", "carpet", "sandstone", "andesite",
            "diorite", "granite", "deepslate", "tuff", "blackstone", "purpur",
            "prismarine", "mud_brick", "bamboo_block", "bone_block", "end_stone", "log",
            "wood", "stripped_", "hyphae", "stem");

    private static final Set<String> TOOL_NAMES = Set.of("shears", "fishing_rod", "flint_and_steel");

    public static ItemCategory classify(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return OTHER;
        }

        class_1792 item = stack.method_7909();
        // All name-based tests below read this one path string.
        String path = class_7923.field_41178.method_10221(item).method_12832();

        // This runs first, so a path such as "gold_nugget" is always ORES even if a later test
        // would also accept it.
        if (isOreLike(path)) {
            return ORES;
        }

        if (stack.method_57826(class_9334.field_50075)) {
            return FOOD;
        }

        if (stack.method_57826(class_9334.field_49651) || item instanceof class_1812) {
            return POTIONS;
        }

        if (isArmor(path) || item == class_1802.field_8833 || item == class_1802.field_8255) {
            return ARMOR;
        }

        if (isWeapon(path) || item instanceof class_1811 || item instanceof class_1835
                || item == class_1802.field_49814) {
            return WEAPONS;
        }

        if (stack.method_57826(class_9334.field_50077) || TOOL_NAMES.contains(path)) {
            return TOOLS;
        }

        // Only items of this type can become BUILDING_MATERIALS or BLOCKS; anything else that
        // reached this point is OTHER.
        if (item instanceof class_1747) {
            return isBuildingMaterial(path) ? BUILDING_MATERIALS : BLOCKS;
        }

        return OTHER;
    }

    private static boolean isOreLike(String path) {
        return path.endsWith("_ore") || path.startsWith("raw_") || ORE_LIKE_NAMES.contains(path);
    }

    private static boolean isBuildingMaterial(String path) {
        // The loop returns on the first keyword found, so the set's iteration order cannot change
        // the result.
        for (String keyword : BUILDING_KEYWORDS) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWeapon(String path) {
        return path.endsWith("_sword") || path.equals("mace") || path.equals("trident") || path.equals("bow")
                || path.equals("crossbow");
    }

    private static boolean isArmor(String path) {
        return path.endsWith("_helmet")
                || path.endsWith("_chestplate")
                || path.endsWith("_leggings")
                || path.endsWith("_boots");
    }
}
