/*
 * Classifies one item for each of nine categories and names the item path in any failure message.
 */
package com.example.stash.sorting;

import static com.example.stash.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ItemCategoryTest {
    @Test
    void classifiesOneItemOfEachCategory() {
        // Map.of takes at most ten pairs, so adding more than one further category needs
        // Map.ofEntries.
        Map<String, ItemCategory> expected = Map.of("stone", ItemCategory.BLOCKS, "cobblestone", ItemCategory.BUILDING_MATERIALS,
                "raw_iron", ItemCategory.ORES, "bread", ItemCategory.FOOD, "shears", ItemCategory.TOOLS, "bow", ItemCategory.WEAPONS,
                "elytra", ItemCategory.ARMOR, "potion", ItemCategory.POTIONS, "stick", ItemCategory.OTHER);
        expected.forEach((path, category) -> assertEquals(category, ItemCategory.classify(stack(path)), path));
    }
}
