package com.example.stash.history;

/**
 * One player -> storage movement.
 */
public record TransferRecord(String itemId, int count, String dimension, int x, int y, int z, long time) {}
