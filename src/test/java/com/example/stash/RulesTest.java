/*
 * Covers edge cases under the jobs in two ways. Most tests play command scripts through Game.play.
 * sortMergesSplitStacks and historyKeepsTheNewest80First instead call SortHandler and
 * TransferHistoryStore directly, on a player that player() builds on a new MinecraftServer. Tests
 * that need other settings write the config before playing, and one test plays twice on the same
 * directory.
 */
package com.example.stash;

import static com.example.stash.Game.play;
import static com.example.stash.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.stash.history.TransferHistoryStore;
import com.example.stash.history.TransferRecord;
import com.example.stash.inventory.SortHandler;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, each case a path of its own. */
class RulesTest {
    @TempDir
    Path dir;

    private static class_3222 player() {
        MinecraftServer server = new MinecraftServer();
        return new class_3222(server, server.overworld, "Player", new class_2338(0, 64, 0));
    }

    @Test
    void quickDepositLeavesToolsAndReportsAFullChest() throws Exception {
        // A chest that already holds a pickaxe still receives nothing, and the failure plays the
        // bass sound. 1728 cobblestone is 27 stacks of 64, after which the 10 given stay in player
        // slot 1.
        String out = play(dir, "chest 2 64 0", "put 2 64 0 iron_pickaxe", "give iron_pickaxe", "open 2 64 0", "key R",
                "close", "put 2 64 0 cobblestone 1728", "give cobblestone 10", "open 2 64 0", "key R", "inv");

        assertTrue(out.contains("[action bar] Nothing to deposit\n[sound] minecraft:block.note_block.bass 0.45 0.7"), out);
        assertTrue(out.contains("[action bar] The chest is full"), out);
        assertTrue(out.contains("player: 0=1 minecraft:iron_pickaxe 1=10 minecraft:cobblestone\n"), out);
    }

    @Test
    void nearbyDepositNeedsAContainerInReachAndTheToggle() throws Exception {
        // The chest at x 6 is one block beyond the five-block scan, so neither R nor Shift+R finds
        // it and it keeps its 1.
        String out = play(dir, "chest 6 64 0", "put 6 64 0 cobblestone", "give cobblestone 5", "key R", "key R shift", "inv");
        assertTrue(out.contains("[action bar] Nothing to deposit\n[sound] minecraft:block.note_block.bass 0.45 0.7\n"
                + "[action bar] Nothing to deposit"), out);
        assertTrue(out.contains("chest 6 64 0: 0=1 minecraft:cobblestone\n"), out);

        // With both toggles off, a chest at x 2 is ignored by both presses and the player keeps
        // all 5.
        Game.writeConfig(dir, "{\"nearbyDeposit\": false, \"smartDeposit\": false}");
        out = play(dir, "chest 2 64 0", "put 2 64 0 cobblestone", "give cobblestone 5", "key R", "key R shift", "inv");
        assertTrue(out.contains("[action bar] Nothing to deposit\n[sound] minecraft:block.note_block.bass 0.45 0.7\nplayer: 0=5"), out);
    }

    @Test
    void restockIsCappedByFreeRoom() throws Exception {
        Game.writeConfig(dir, "{\"restockTarget\": 200}");
        // The 35 swords do not stack and fill slots 0 to 34, so only slot 35 has room. 10 plus 54
        // makes a full stack, well short of 200, and the chest's 192 drops to 138.
        String out = play(dir, "give iron_sword 35", "give cobblestone 10", "chest 2 64 0", "put 2 64 0 cobblestone 192", "open 2 64 0", "key G", "inv");

        assertTrue(out.contains("[action bar] Restocked 54 items"), out);
        assertTrue(out.contains("35=64 minecraft:cobblestone\nchest 2 64 0: 0=10 minecraft:cobblestone 1=64 minecraft:cobblestone 2=64"), out);
    }

    @Test
    void restockFromNearestContainerOnlyWhileNearbyRestockIsOn() throws Exception {
        // The same script runs twice, and the second game reads a config with nearbyRestock off.
        String[] commands = {"chest 2 64 0", "put 2 64 0 cobblestone 64", "give cobblestone 10", "key G", "inv"};
        assertTrue(play(dir, commands).contains("[action bar] Restocked 54 items"));

        Game.writeConfig(dir, "{\"nearbyRestock\": false}");
        String out = play(dir, commands);
        assertTrue(out.contains("[action bar] Nothing to restock") && out.contains("player: 0=10 minecraft:cobblestone\n"), out);
    }

    @Test
    void sortMergesSplitStacks() {
        // The diamond stacks of 30 and 50 merge into 64 and 16 in slots 10 and 11, after
        // cobblestone in slot 9. The stick stays in hotbar slot 0, and slots 12 and 20 end empty.
        class_3222 player = player();
        player.method_31548().method_5447(0, stack("stick"));
        player.method_31548().method_5447(9, stack("diamond").method_46651(30));
        player.method_31548().method_5447(15, stack("cobblestone").method_46651(40));
        player.method_31548().method_5447(20, stack("diamond").method_46651(50));

        SortHandler.handleSort(player);

        assertEquals("1 minecraft:stick", player.method_31548().method_5438(0).toString());
        assertEquals("40 minecraft:cobblestone", player.method_31548().method_5438(9).toString());
        assertEquals("64 minecraft:diamond", player.method_31548().method_5438(10).toString());
        assertEquals("16 minecraft:diamond", player.method_31548().method_5438(11).toString());
        assertTrue(player.method_31548().method_5438(12).method_7960() && player.method_31548().method_5438(20).method_7960());
    }

    @Test
    void historyKeepsTheNewest80First() {
        // Points the single static FabricLoader instance at the temp directory; the setting stays
        // for later calls in this class loader.
        FabricLoader.getInstance().setGameDir(dir);
        class_3222 player = player();
        // 81 adds with counts 1 to 81: the store keeps 80, newest first, so index 0 holds 81,
        // index 79 holds 2, and count 1 is gone.
        for (int i = 1; i <= 81; i++) TransferHistoryStore.add(player, new TransferRecord("minecraft:dirt", i, "minecraft:overworld", 0, 64, 0, i));

        List<TransferRecord> records = TransferHistoryStore.load(player);
        assertEquals(80, records.size());
        assertEquals(81, records.get(0).count());
        assertEquals(2, records.get(79).count());
    }

    @Test
    void settingsIgnoreRAndRefuseUnknownIdsAndScrollTheBlacklist() throws Exception {
        // While settings are open, R moves nothing. nope as a target and notanitem as a blacklist
        // entry are refused. After dirt, stone and glass are added, one v click scrolls dirt out
        // of view.
        String out = play(dir, "key O", "tick", "key R", "type 2 nope", "type 3 5", "click Save", "type 4 notanitem", "click Add", "screen",
                "type 4 dirt", "click Add", "type 4 stone", "click Add", "type 4 glass", "click Add", "click v", "screen");

        assertFalse(out.contains("[action bar]"), out);
        assertTrue(out.contains("Unknown item: notanitem"), out);
        assertTrue(Game.file(dir, "config/stash.json").contains("\"restockTargets\": {}"));
        // Text after the last == is the body of the last printed screen.
        String scrolled = out.substring(out.lastIndexOf("=="));
        assertTrue(scrolled.contains("minecraft:stone") && scrolled.contains("minecraft:glass") && !scrolled.contains("minecraft:dirt"), scrolled);
    }
}
