/*
 * Loads the config into the shared static CONFIG, registers the wire formats of five
 * client-to-server payloads and one server-to-client history payload, starts the transfer-history
 * tracker, and attaches one receiver per client payload. Each receiver ignores the payload's
 * contents and uses only the sending player, passing the matching handler call as a task to
 * PlayerCompatibility.server(player).execute. A history request is answered by reading the
 * player's stored records and sending them back as JSON.
 */
package com.example.stash;

import com.example.stash.config.StashConfig;
import com.example.stash.history.TransferHistoryStore;
import com.example.stash.history.TransferHistoryTracker;
import com.example.stash.inventory.DepositHandler;
import com.example.stash.inventory.RestockHandler;
import com.example.stash.inventory.SmartDepositHandler;
import com.example.stash.inventory.SortHandler;
import com.example.stash.network.HistoryPayload;
import com.example.stash.network.HistoryRequestPayload;
import com.example.stash.network.QuickDepositPayload;
import com.example.stash.network.RestockPayload;
import com.example.stash.network.SmartDepositPayload;
import com.example.stash.network.SortPayload;
import com.example.stash.util.PlayerCompatibility;
import com.google.gson.Gson;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main server-side entry. Registers every networking payload + its handler.
 */
public class StashMod implements ModInitializer {
    public static final String MOD_ID = "stash";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Assigned once in onInitialize and null until then, so code reading it must run after
     * initialization.
     */
    public static StashConfig CONFIG;
    /**
     * Plain Gson writes compact JSON for HistoryPayload; the client parses it back into a
     * TransferRecord array.
     */
    private static final Gson GSON = new Gson();

    @Override
    public void onInitialize() {
        LOGGER.info("[Stash] Initializing");
        CONFIG = StashConfig.load();

        // Payload types are registered before any receiver or send below uses them; HistoryPayload
        // is the only type registered for the server-to-client direction.
        PayloadTypeRegistry.playC2S().register(QuickDepositPayload.ID, QuickDepositPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SmartDepositPayload.ID, SmartDepositPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RestockPayload.ID, RestockPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SortPayload.ID, SortPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HistoryRequestPayload.ID, HistoryRequestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HistoryPayload.ID, HistoryPayload.CODEC);
        // Hooks the tracker's tick method into END_SERVER_TICK, alongside these payload handlers.
        TransferHistoryTracker.register();

        ServerPlayNetworking.registerGlobalReceiver(QuickDepositPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            LOGGER.info("[Stash] Quick Deposit request received from {}", player.method_5477().getString());
            PlayerCompatibility.server(player).execute(() -> DepositHandler.handleQuickDeposit(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(SmartDepositPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            PlayerCompatibility.server(player).execute(() -> SmartDepositHandler.handleSmartDeposit(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(RestockPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            LOGGER.info("[Stash] Restock request received from {}", player.method_5477().getString());
            PlayerCompatibility.server(player).execute(() -> RestockHandler.handleRestock(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(SortPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            PlayerCompatibility.server(player).execute(() -> SortHandler.handleSort(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(HistoryRequestPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // The list from TransferHistoryStore.load is newest first with at most 80 entries; a
            // missing or unreadable file yields an empty list, sent as "[]".
            PlayerCompatibility.server(player).execute(() -> ServerPlayNetworking.send(player, new HistoryPayload(GSON.toJson(TransferHistoryStore.load(player)))));
        });
    }
}
