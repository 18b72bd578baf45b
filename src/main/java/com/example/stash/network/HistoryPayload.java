/*
 * Payload carrying one JSON string under the id stash:history. Its codec writes and reads that
 * string with class_9135.field_48554 and rebuilds the record through the canonical constructor,
 * and method_56479 hands back the shared ID.
 */
package com.example.stash.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HistoryPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<HistoryPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("stash", "history"));
    public static final class_9139<class_2540, HistoryPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, HistoryPayload::json,
            HistoryPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
