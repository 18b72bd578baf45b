/*
 * Each test runs a script of commands through Game.play in its own temporary game directory, then
 * checks the printed lines and the files the run left behind. savedConfig and savedHistory parse
 * those files with one shared Gson, so assertions compare config fields and whole records rather
 * than text. A test that needs a starting config writes it with Game.writeConfig before playing.
 */
package com.example.stash;

import static com.example.stash.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.stash.config.StashConfig;
import com.example.stash.history.TransferRecord;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job, played in the stand-in game as a player would. */
class JobsTest {
    private static final Gson GSON = new Gson();

    /**
     * JUnit gives each test method a new empty directory, so no config or history carries over
     * between tests.
     */
    @TempDir
    Path dir;

    private StashConfig savedConfig() throws Exception {
        return GSON.fromJson(Game.file(dir, "config/stash.json"), StashConfig.class);
    }

    private List<TransferRecord> savedHistory() throws Exception {
        // Only the first listed file is read, so this assumes a single history file; a missing
        // folder or file fails the test.
        try (var files = Files.list(dir.resolve("config/stash-history"))) {
            return List.of(GSON.fromJson(Files.readString(files.findFirst().orElseThrow()), TransferRecord[].class));
        }
    }

    @Test
    void startLoadsConfigKeysAndKeyboardMixin() throws Exception {
        String out = play(dir, "key R", "key O", "tick", "screen");

        assertTrue(out.contains("Loaded Stash"), out);
        // No config was written beforehand, so this file exists only because start-up saved the
        // defaults: all four toggles on, a target of 64 and the three profiles in this order.
        StashConfig config = savedConfig();
        assertTrue(config.smartDeposit && config.nearbyDeposit && config.nearbyRestock && config.sortInventory);
        assertEquals(64, config.restockTarget);
        assertEquals(List.of("Building", "Mining", "Farming"), List.copyOf(config.profiles.keySet()));
        assertTrue(out.contains("[action bar] Nothing to deposit"), out);
        assertTrue(out.contains("== Stash Settings =="), out);
    }

    @Test
    void quickDepositIntoOpenChestTopsUpThenFillsEmptySlots() throws Exception {
        // The chest starts with 60 cobblestone, so 4 of the player's 20 top slot 0 up to 64 and
        // the other 16 fill empty slot 1. Stone and the sword, which the chest did not hold, stay.
        // R is pressed after quick deposit is rebound to K, and the absence of Nothing to deposit
        // shows R no longer fires it.
        String out = play(dir, "chest 2 64 0", "put 2 64 0 cobblestone 60", "give cobblestone 20", "give stone 5", "give iron_sword",
                "open 2 64 0", "bind key.stash.quick_deposit K", "key R", "key K", "inv");

        assertTrue(out.contains("[action bar] Deposited 20 items\n[sound] minecraft:entity.experience_orb.pickup 0.45 1.2"), out);
        assertFalse(out.contains("Nothing to deposit"), out);
        assertTrue(out.contains("chest 2 64 0: 0=64 minecraft:cobblestone 1=16 minecraft:cobblestone\n"), out);
        assertTrue(out.contains("player: 1=5 minecraft:stone 2=1 minecraft:iron_sword\n"), out);
        assertEquals(List.of(new TransferRecord("minecraft:cobblestone", 20, "minecraft:overworld", 2, 64, 0, 0)), savedHistory());
    }

    @Test
    void quickDepositIntoNearestContainer() throws Exception {
        // Both chests hold cobblestone, yet all 30 go to the one at x 2 while the one at x 4 keeps
        // its 1, so a single container receives the items.
        String out = play(dir, "chest 4 64 0", "put 4 64 0 cobblestone", "chest 2 64 0", "put 2 64 0 cobblestone",
                "give cobblestone 30", "key R", "inv");

        assertTrue(out.contains("[action bar] Deposited 30 items"), out);
        assertTrue(out.contains("chest 2 64 0: 0=31 minecraft:cobblestone\n"), out);
        assertTrue(out.contains("chest 4 64 0: 0=1 minecraft:cobblestone\n"), out);
        assertTrue(out.contains("player:\n"), out);
    }

    @Test
    void smartDepositMovesOnlySafeStacks() throws Exception {
        // Shift+R moves the 10 dirt into an empty chest, while the bread, pickaxe and totem stay
        // in player slots 1 to 3.
        String out = play(dir, "chest 2 64 0", "give dirt 10", "give bread 3", "give iron_pickaxe", "give totem_of_undying",
                "open 2 64 0", "key R shift", "inv");

        assertTrue(out.contains("[action bar] Deposited 10 items"), out);
        assertTrue(out.contains("chest 2 64 0: 0=10 minecraft:dirt\n"), out);
        assertTrue(out.contains("player: 1=3 minecraft:bread 2=1 minecraft:iron_pickaxe 3=1 minecraft:totem_of_undying\n"), out);
    }

    @Test
    void restockTopsUpToTheTargetFromTheOpenChest() throws Exception {
        // The player holds 10 and the default target is 64, so 54 come from the chest's 64,
        // leaving 10 there. G is pressed after restock is rebound to H and must not restock.
        String out = play(dir, "chest 2 64 0", "put 2 64 0 cobblestone 64", "give cobblestone 10", "open 2 64 0", "bind key.stash.restock H", "key G",
                "key H", "inv");

        assertTrue(out.contains("[action bar] Restocked 54 items"), out);
        assertFalse(out.contains("Nothing to restock"), out);
        assertTrue(out.contains("player: 0=64 minecraft:cobblestone\nchest 2 64 0: 0=10 minecraft:cobblestone\n"), out);
    }

    @Test
    void sortOrdersMainInventoryByCategoryAndLeavesHotbar() throws Exception {
        // The 576 sticks are nine stacks of 64 that fill hotbar slots 0 to 8, so the other items
        // start at slot 9. Sorting reorders slots 9 to 11 to dirt, cobblestone and diamond and
        // leaves slot 8's sticks.
        String out = play(dir, "give stick 576", "give diamond 5", "give cobblestone 3", "give dirt 2", "key V", "tick", "inv");

        assertTrue(out.contains("[action bar] Inventory sorted"), out);
        assertTrue(out.contains("8=64 minecraft:stick 9=2 minecraft:dirt 10=3 minecraft:cobblestone 11=5 minecraft:diamond\n"), out);
    }

    @Test
    void settingsScreenSavesTogglesProfileTargetsAndBlacklist() throws Exception {
        // One click on Profile makes Mining active, so the Save and Add that follow write into
        // Mining. Of the two blacklist entries, only dirt remains after the x click.
        String out = play(dir, "key O", "tick", "click Smart", "type 1 32", "click Profile", "type 2 diamond", "type 3 10", "click Save",
                "type 4 cobblestone", "click Add", "type 4 dirt", "click Add", "screen 250 60", "click x", "close");

        StashConfig config = savedConfig();
        assertFalse(config.smartDeposit);
        assertEquals("Mining", config.activeProfile);
        assertEquals(32, config.restockTarget);
        assertEquals(Map.of("minecraft:diamond", 10), config.profiles.get("Mining").restockTargets);
        assertEquals(List.of("minecraft:dirt"), config.profiles.get("Mining").blacklist);
        assertTrue(out.contains("[Smart Deposit: Off]") && out.contains("[Profile: Mining]"), out);
        assertTrue(out.contains("[tooltip] Shift+R deposits every safe stack"), out);
        assertTrue(out.contains(" 320   12  Stash Settings\n"), out);
    }

    @Test
    void targetsScreenPagesAndRemoves() throws Exception {
        // Seven targets at six to a page: a:6 ends page 1 of 2, the > click shows a:7 on page 2,
        // and Remove there deletes it.
        Game.writeConfig(dir, "{\"profiles\": {\"Building\": {\"restockTargets\": {\"a:1\": 1, \"a:2\": 2, \"a:3\": 3, \"a:4\": 4,"
                + " \"a:5\": 5, \"a:6\": 6, \"a:7\": 7}}}}");
        String out = play(dir, "key O", "tick", "click Targets", "screen", "click >", "screen", "click Remove");

        assertTrue(out.contains("a:6  →  6\n") && out.contains("1 / 2"), out);
        assertTrue(out.contains("a:7  →  7\n") && out.contains("2 / 2"), out);
        assertEquals(6, savedConfig().profiles.get("Building").restockTargets.size());
        assertFalse(savedConfig().profiles.get("Building").restockTargets.containsKey("a:7"));
    }

    @Test
    void historyListsDepositsAndHandMovesOnceAndFindsThem() throws Exception {
        // The shift-click moves the 10 dirt by hand, then R deposits the 20 cobblestone. History
        // lists the newer cobblestone first and each move once. Find's particle sits at the
        // chest's block position plus 0.5, 1.05 and 0.5.
        String out = play(dir, "chest 2 64 0", "put 2 64 0 cobblestone 3", "give dirt 10", "give cobblestone 20", "open 2 64 0", "tick", "shift 54",
                "tick", "key R", "tick", "close", "key O", "tick", "click History", "screen", "click Find", "tick");

        assertTrue(out.contains("20 x minecraft:cobblestone at 2, 64, 0\n 150   89  10 x minecraft:dirt at 2, 64, 0\n"), out);
        assertTrue(out.contains("[particle] minecraft:happy_villager 2.50 65.05 0.50"), out);
        assertEquals(List.of(new TransferRecord("minecraft:cobblestone", 20, "minecraft:overworld", 2, 64, 0, 2),
                new TransferRecord("minecraft:dirt", 10, "minecraft:overworld", 2, 64, 0, 2)), savedHistory());
    }

    @Test
    void corruptedConfigIsReplacedByDefaults() throws Exception {
        // Unparsable JSON does not stop start-up, and the file is rewritten with defaults that
        // Gson can read back.
        Game.writeConfig(dir, "{ not json");
        play(dir);

        StashConfig config = savedConfig();
        assertTrue(config.smartDeposit);
        assertEquals("Building", config.activeProfile);
        assertEquals(3, config.profiles.size());
    }

    @Test
    void modMenuOpensSettingsOverItsScreenAndDoneReturns() throws Exception {
        // Done returns to the screen the settings were opened over, so the last printed screen is
        // the mods list.
        String out = play(dir, "mods", "screen", "click Done", "screen");

        assertTrue(out.contains("== Stash Settings ==\n"), out);
        assertTrue(out.endsWith("== Mods ==\n"), out);
    }
}
