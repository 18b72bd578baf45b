/*
 * Watches client key presses at the head of class_309's method_1466 and turns the stash shortcuts
 * into server payloads. A press counts only while a player exists and either no screen or a
 * class_465 screen is open. The quick-deposit key sends SmartDepositPayload when Shift is held and
 * QuickDepositPayload otherwise; the restock key sends RestockPayload. The callback is never
 * cancelled, so normal key handling still runs.
 */
package com.example.stash.mixin;

import com.example.stash.StashClient;
import com.example.stash.StashMod;
import com.example.stash.network.QuickDepositPayload;
import com.example.stash.network.RestockPayload;
import com.example.stash.network.SmartDepositPayload;
import com.example.stash.util.KeyBindingCompatibility;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardMixin {
    @Inject(method = "method_1466(JILnet/minecraft/class_11908;)V", at = @At("HEAD"))
    private void stash$handleShortcut(long window, int action, class_11908 input, CallbackInfo ci) {
        int keyCode = input.comp_4795(), scanCode = input.comp_4796(), modifiers = input.comp_4797();
        // Only the initial press triggers a shortcut; releases and held-key repeats are ignored.
        if (action != GLFW.GLFW_PRESS) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        // Any open screen other than a class_465 suppresses the shortcuts.
        if (client.field_1755 != null && !(client.field_1755 instanceof class_465<?>)) return;

        // Before a binding is registered the raw key code is used as a fallback (R here, G for
        // restock); afterwards KeyBindingCompatibility compares both key and scan code.
        boolean quickDeposit = StashClient.quickDepositKey == null
                ? keyCode == GLFW.GLFW_KEY_R
                : KeyBindingCompatibility.matches(StashClient.quickDepositKey, keyCode, scanCode);
        boolean restock = StashClient.restockKey == null
                ? keyCode == GLFW.GLFW_KEY_G
                : KeyBindingCompatibility.matches(StashClient.restockKey, keyCode, scanCode);

        // Quick deposit is checked first and returns, so a key matching both bindings never sends
        // a restock.
        if (quickDeposit) {
            StashMod.LOGGER.info("[Stash] Quick Deposit shortcut pressed");
            if ((modifiers & GLFW.GLFW_MOD_SHIFT) != 0) {
                ClientPlayNetworking.send(new SmartDepositPayload());
            } else {
                ClientPlayNetworking.send(new QuickDepositPayload());
            }
            return;
        }

        if (restock) {
            StashMod.LOGGER.info("[Stash] Restock shortcut pressed");
            ClientPlayNetworking.send(new RestockPayload());
        }
    }
}
