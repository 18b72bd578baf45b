package com.example.stash.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Keeps the mod compatible with Minecraft versions that still expose string
 * keybinding categories and versions that require a Category object.
 */
public final class KeyBindingCompatibility {
    private KeyBindingCompatibility() {
    }

    /**
     * Creates a compatible keybinding object from primitive registration inputs.
     */
    public static class_304 create(String translationKey, int keyCode, String category) {
        // The string-category constructor is tried first; any reflective failure, including its
        // absence, falls through to the Category lookup.
        try {
            Constructor<class_304> legacyConstructor = class_304.class.getConstructor(
                    String.class,
                    class_3675.class_307.class,
                    int.class,
                    String.class);
            return legacyConstructor.newInstance(
                    translationKey,
                    class_3675.class_307.field_1668,
                    keyCode,
                    category);
        } catch (ReflectiveOperationException ignored) {
            // Newer Minecraft versions use a Category object instead of a string.
        }

        try {
            Class<?> categoryClass = Class.forName("net.minecraft.client.option.KeyBinding$Category");
            // Category is built by a static create(String) factory, hence the null receiver.
            Object categoryObject = categoryClass.getMethod("create", String.class).invoke(null, category);
            Constructor<class_304> categoryConstructor = class_304.class.getConstructor(
                    String.class,
                    class_3675.class_307.class,
                    int.class,
                    categoryClass);
            return categoryConstructor.newInstance(
                    translationKey,
                    class_3675.class_307.field_1668,
                    keyCode,
                    categoryObject);
        } catch (ReflectiveOperationException e) {
            // Reached only when neither constructor shape can be used; the cause carries the
            // second attempt's error.
            throw new IllegalStateException("Unable to create keybinding", e);
        }
    }

    /**
     * Calls the keybinding's two-argument matchesKey overload (key code, scan
     * code) reflectively; returns false if none can be invoked.
     */
    public static boolean matches(class_304 keyBinding, int keyCode, int scanCode) {
        // getMethods lists public methods, inherited ones included, in no fixed order, so with
        // several two-argument overloads the one tried first is unspecified.
        for (Method method : class_304.class.getMethods()) {
            if (!method.getName().equals("matchesKey")) {
                continue;
            }
            try {
                if (method.getParameterCount() != 2) {
                    continue;
                }
                return (boolean) method.invoke(keyBinding, keyCode, scanCode);
            } catch (ReflectiveOperationException ignored) {
                // Try the next candidate.
            }
        }
        // No matchesKey overload could be invoked; callers see this as a non-match.
        return false;
    }
}
