/*
 * Registers four key bindings and a receiver that loads transfer-history JSON into
 * HistoryClientData, then polls bindings and the highlight countdown in an END_CLIENT_TICK
 * listener. The sort binding sends SortPayload, the settings binding opens StashSettingsScreen,
 * and while a highlight lasts a particle marks the highlighted record's coordinates.
 */
package com.example.stash;

import com.example.stash.history.HistoryClientData;
import com.example.stash.network.HistoryPayload;
import com.example.stash.network.SortPayload;
import com.example.stash.screen.StashSettingsScreen;
import com.example.stash.util.KeyBindingCompatibility;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2398;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public class StashClient implements ClientModInitializer {
    public static class_304 quickDepositKey;
    public static class_304 restockKey;
    public static class_304 sortKey;
    public static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // execute hands replace to the client's own thread, the one the tick listener below reads
        // HistoryClientData on.
        ClientPlayNetworking.registerGlobalReceiver(HistoryPayload.ID, (payload, context) -> context.client().execute(() -> HistoryClientData.replace(payload.json())));

        quickDepositKey = KeyBindingHelper.registerKeyBinding(KeyBindingCompatibility.create(
                "key.stash.quick_deposit",
                GLFW.GLFW_KEY_R,
                "category.stash.keys"
        ));

        restockKey = KeyBindingHelper.registerKeyBinding(KeyBindingCompatibility.create(
                "key.stash.restock",
                GLFW.GLFW_KEY_G,
                "category.stash.keys"
        ));

        sortKey = KeyBindingHelper.registerKeyBinding(KeyBindingCompatibility.create(
                "key.stash.sort",
                GLFW.GLFW_KEY_V,
                "category.stash.keys"
        ));

        settingsKey = KeyBindingHelper.registerKeyBinding(KeyBindingCompatibility.create(
                "key.stash.open_settings",
                GLFW.GLFW_KEY_O,
                "category.stash.keys"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) {
                return;
            }

            // The loop acts on every true result of method_1436 in the same tick, sending one
            // SortPayload for each.
            while (sortKey.method_1436()) {
                ClientPlayNetworking.send(new SortPayload());
            }

            while (settingsKey.method_1436()) {
                // The settings screen is built with a null argument and passed to method_1507 only
                // when client.field_1755 is null.
                if (client.field_1755 == null) {
                    client.method_1507(new StashSettingsScreen(null));
                }
            }

            // Mark the highlighted transfer's container with particles while the highlight lasts
            if (client.field_1687 != null && HistoryClientData.tickHighlight()) {
                // tickHighlight runs, and its countdown advances, only while client.field_1687 is
                // non-null; it just returned true, so highlighted() is non-null here.
                var record = HistoryClientData.highlighted();
                // Uses the same method_27983().method_29177().toString() chain the server uses for
                // record dimensions, so a record from another dimension draws nothing.
                if (record.dimension().equals(client.field_1687.method_27983().method_29177().toString())) {
                    // The +0.5 offsets centre the point on the integer x and z, and +1.05 places
                    // it just above y + 1.
                    client.field_1713.method_3056(class_2398.field_11211, record.x() + 0.5D, record.y() + 1.05D, record.z() + 0.5D, 0.0D, 0.03D, 0.0D);
                }
            }
        });
    }
}
