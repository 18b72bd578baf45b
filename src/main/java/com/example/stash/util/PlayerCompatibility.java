/*
 * Reads a server player's world and server through reflective no-argument calls, trying several
 * method names in turn. invoke stops at the first name that exists, and a method that exists but
 * fails to run is an error rather than a reason to try the next name.
 */
package com.example.stash.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Bridges server player API differences across supported Minecraft versions.
 */
public final class PlayerCompatibility {
    private PlayerCompatibility() {
    }

    public static class_3218 world(class_3222 player) {
        return (class_3218) invoke(player, "getWorld", "getEntityWorld");
    }

    /**
     * invoke signals both a missing method and a failed call with IllegalStateException, so either
     * one leads to reading the declared "server" field instead.
     */
    public static MinecraftServer server(class_3222 player) {
        try {
            return (MinecraftServer) invoke(player, "getServer");
        } catch (IllegalStateException ignored) {
            try {
                Field field = class_3222.class.getDeclaredField("server");
                field.setAccessible(true);
                return (MinecraftServer) field.get(player);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to obtain the Minecraft server", e);
            }
        }
    }

    /**
     * getMethod sees only public methods, inherited ones included. The NoSuchMethodException catch
     * must precede the broader catch, or a missing name would end the search.
     */
    private static Object invoke(Object target, String... names) {
        for (String name : names) {
            try {
                Method method = target.getClass().getMethod(name);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
                // Try the next method name used by another Minecraft version.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to invoke " + name, e);
            }
        }
        // This is reached only when no name resolves, which includes an empty names array.
        throw new IllegalStateException("No compatible accessor found");
    }
}
