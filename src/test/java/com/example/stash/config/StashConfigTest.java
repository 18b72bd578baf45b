/*
 * Tests StashConfig without a running game: the precedence of restock targets, the merged
 * blacklist, and how load recovers from an unknown active profile or an empty file.
 */
package com.example.stash.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StashConfigTest {
    @TempDir
    Path dir;

    @Test
    void restockTargetIsActiveProfilesThenGlobalPerItemThenGlobal() {
        StashConfig config = new StashConfig();
        config.restockTarget = 32;
        config.restockTargets.put("minecraft:stone", 16);
        config.restockTargets.put("minecraft:dirt", 8);
        config.profiles.get("Building").restockTargets.put("minecraft:stone", 4);
        config.profiles.get("Mining").restockTargets.put("minecraft:dirt", 2);

        // Building is the default active profile, so its 4 for stone beats the global 16. Dirt is
        // set only in the inactive Mining profile, so the global per-item 8 applies. Coal has no
        // entry anywhere and gets the global 32.
        assertEquals(4, config.effectiveRestockTarget("minecraft:stone"));
        assertEquals(8, config.effectiveRestockTarget("minecraft:dirt"));
        assertEquals(32, config.effectiveRestockTarget("minecraft:coal"));
    }

    @Test
    void blacklistMergesGlobalAndActiveProfile() {
        StashConfig config = new StashConfig();
        config.blacklist.add("minecraft:dirt");
        config.profiles.get("Building").blacklist.add("minecraft:stone");
        config.profiles.get("Mining").blacklist.add("minecraft:coal");

        // Global entries come first, then those of the active Building profile; Mining's coal is
        // left out.
        assertEquals(List.of("minecraft:dirt", "minecraft:stone"), config.effectiveBlacklist());
    }

    @Test
    void loadRestoresProfilesAndFallsBackFromUnknownProfileOrEmptyFile() throws Exception {
        FabricLoader.getInstance().setGameDir(dir);
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/stash.json"), "{\"activeProfile\": \"Nether\", \"profiles\": {\"Mining\": {\"blacklist\": [\"minecraft:coal\"]}}}");
        StashConfig loaded = StashConfig.load();
        assertEquals("Building", loaded.activeProfile);
        // Nether names no profile, so Building becomes active. The Mining profile read from the
        // file keeps first place, and the missing defaults follow it.
        assertEquals(List.of("Mining", "Building", "Farming"), List.copyOf(loaded.profiles.keySet()));
        assertEquals(List.of("minecraft:coal"), loaded.profiles.get("Mining").blacklist);

        Files.writeString(dir.resolve("config/stash.json"), "");
        assertEquals(3, StashConfig.load().profiles.size());
        // An empty file loads as defaults and is written back with them.
        assertTrue(Files.readString(dir.resolve("config/stash.json")).contains("\"restockTarget\": 64"));
    }
}
