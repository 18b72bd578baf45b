/*
 * Stores each player's transfer records as a JSON array in stash-history/<uuid>.json under the
 * Fabric config directory. add reads the whole file through load, puts the new record first, trims
 * the list and rewrites the file, so the saved order is newest first.
 */
package com.example.stash.history;

import com.example.stash.StashMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Persists recent transfer records per player, newest first.
 */
public final class TransferHistoryStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Cap on stored records per player; older ones are dropped on add.
     */
    private static final int MAX_RECORDS = 80;

    private TransferHistoryStore() {}

    public static List<TransferRecord> load(class_3222 player) {
        Path path = path(player.method_5667());
        // A missing file, an unreadable one and a null parse all yield an empty mutable list, so
        // add can always insert into it.
        if (!Files.exists(path)) return new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            TransferRecord[] records = GSON.fromJson(reader, TransferRecord[].class);
            List<TransferRecord> out = new ArrayList<>();
            if (records != null) Collections.addAll(out, records);
            return out;
        } catch (Exception e) {
            StashMod.LOGGER.warn("[Stash] Couldn't read transfer history: {}", e.getMessage());
            return new ArrayList<>();
        }
    }

    public static void add(class_3222 player, TransferRecord record) {
        List<TransferRecord> records = load(player);
        records.add(0, record);
        // With 80 stored, adding one makes 81, and copying indices 0 to 79 drops the oldest.
        if (records.size() > MAX_RECORDS) records = new ArrayList<>(records.subList(0, MAX_RECORDS));
        try {
            Files.createDirectories(path(player.method_5667()).getParent());
            // Write failures are only logged; the caller is not told.
            try (Writer writer = Files.newBufferedWriter(path(player.method_5667()), StandardCharsets.UTF_8)) {
                GSON.toJson(records, writer);
            }
        } catch (Exception e) {
            StashMod.LOGGER.warn("[Stash] Couldn't save transfer history: {}", e.getMessage());
        }
    }

    private static Path path(UUID uuid) {
        return FabricLoader.getInstance().getConfigDir().resolve("stash-history").resolve(uuid + ".json");
    }
}
