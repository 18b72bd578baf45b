/*
 * Keeps the history list received from the server and a highlighted record with a tick countdown,
 * in static fields read by the client tick listener.
 */
package com.example.stash.history;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Client-side state for the transfer-history UI: the records last received
 * from the server and the currently highlighted record.
 */
public final class HistoryClientData {
    private static final Gson GSON = new Gson();
    private static List<TransferRecord> records = new ArrayList<>();
    private static TransferRecord highlighted;
    private static int highlightTicks;

    private HistoryClientData() {}

    public static List<TransferRecord> records() {
        // Returns the live list; replace swaps in a new list rather than changing this one.
        return records;
    }

    public static void replace(String json) {
        TransferRecord[] parsed = GSON.fromJson(json, TransferRecord[].class);
        records = parsed == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(parsed));
    }

    public static void highlight(TransferRecord record) {
        highlighted = record;
        highlightTicks = 200;
    }

    public static TransferRecord highlighted() {
        return highlighted;
    }

    /**
     * Decrements on every call: after highlight, calls see 200 down to 1 and return true, and the
     * 201st returns false.
     */
    public static boolean tickHighlight() {
        return highlightTicks-- > 0 && highlighted != null;
    }
}
