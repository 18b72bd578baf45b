/*
 * Holds the mod's settings as public fields that Gson writes to and reads from a pretty-printed
 * JSON file in the Fabric config directory. Settings are split into global values and named
 * DepositProfile entries, and effectiveBlacklist and effectiveRestockTarget combine the two using
 * activeProfile. load repairs null collections and missing built-in profiles after parsing, and
 * replaces any unreadable file with saved defaults.
 */
package com.example.stash.config;

import com.example.stash.StashMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON-backed config at {@code config/stash.json}: toggles for each feature,
 * the blacklist, restock targets and deposit profiles.
 *
 * Defaults have everything on, a restock target of 64 and an empty blacklist.
 */
public class StashConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "stash.json";

    public boolean smartDeposit = true;
    public boolean nearbyDeposit = true;
    public boolean nearbyRestock = true;
    public int restockTarget = 64;
    public boolean sortInventory = true;

    /**
     * Item registry IDs blacklisted regardless of the active profile. The
     * default config leaves this empty; {@link #effectiveBlacklist()} merges it
     * with the active profile's blacklist.
     */
    public List<String> blacklist = new ArrayList<>();

    /**
     * Per-item restock amounts keyed by item ID, consulted by effectiveRestockTarget after the
     * active profile and before restockTarget.
     */
    public Map<String, Integer> restockTargets = new LinkedHashMap<>();

    /**
     * Must name a key of profiles to take effect; load resets an unknown name to "Building".
     */
    public String activeProfile = "Building";

    public Map<String, DepositProfile> profiles = defaultProfiles();

    /**
     * Returns a new list each call, global entries first and then the active profile's, without
     * removing duplicates: blacklist [a] with profile [a, b] gives [a, a, b], and an unknown
     * activeProfile gives just the global list.
     */
    public List<String> effectiveBlacklist() {
        DepositProfile profile = profiles.get(activeProfile);
        List<String> out = new ArrayList<>(blacklist);
        if (profile != null) out.addAll(profile.blacklist);
        return out;
    }

    /**
     * Lookup order is the active profile, then restockTargets, then restockTarget: with Mining
     * mapping x to 16, restockTargets mapping x to 32 and restockTarget 64, x gives 16 under
     * Mining and 32 under Building, and any other ID gives 64.
     */
    public int effectiveRestockTarget(String itemId) {
        DepositProfile profile = profiles.get(activeProfile);
        if (profile != null && profile.restockTargets.containsKey(itemId)) return profile.restockTargets.get(itemId);
        Integer exact = restockTargets.get(itemId);
        return exact != null ? exact : restockTarget;
    }

    public static final class DepositProfile {
        public List<String> blacklist = new ArrayList<>();
        public Map<String, Integer> restockTargets = new LinkedHashMap<>();
    }

    private static Map<String, DepositProfile> defaultProfiles() {
        Map<String, DepositProfile> profiles = new LinkedHashMap<>();
        profiles.put("Building", new DepositProfile());
        profiles.put("Mining", new DepositProfile());
        profiles.put("Farming", new DepositProfile());
        return profiles;
    }

    /**
     * Loads the config from disk, creating + persisting defaults if the file
     * is missing. A corrupted JSON regenerates defaults rather than crashing.
     */
    public static StashConfig load() {
        Path path = configPath();
        if (!Files.exists(path)) {
            StashConfig defaults = new StashConfig();
            defaults.save();
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            StashConfig loaded = GSON.fromJson(reader, StashConfig.class);
            // Gson returns null for an empty file; throwing sends that case to the catch, which
            // rewrites the file with defaults.
            if (loaded == null) throw new IOException("Config file was empty or invalid JSON");
            if (loaded.blacklist == null) loaded.blacklist = new ArrayList<>();
            if (loaded.restockTargets == null) loaded.restockTargets = new LinkedHashMap<>();
            if (loaded.profiles == null) loaded.profiles = defaultProfiles();
            // Only the three built-in profiles are re-added; extra profiles read from the file are
            // kept.
            for (String name : List.of("Building", "Mining", "Farming")) loaded.profiles.putIfAbsent(name, new DepositProfile());
            if (!loaded.profiles.containsKey(loaded.activeProfile)) loaded.activeProfile = "Building";
            return loaded;
        } catch (Exception e) {
            StashMod.LOGGER.warn("[Stash] Config was missing/corrupted, regenerating defaults: {}", e.getMessage());
            StashConfig defaults = new StashConfig();
            defaults.save();
            return defaults;
        }
    }

    public void save() {
        Path path = configPath();
        try {
            // Creates the config directory if absent; failures are logged rather than thrown, so
            // callers cannot tell whether the write succeeded.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            StashMod.LOGGER.error("[Stash] Failed to save config", e);
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }
}
