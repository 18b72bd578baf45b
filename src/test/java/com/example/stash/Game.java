package com.example.stash;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Starts the stand-in game as its start command does, in a class loader of its
 * own so that each game begins afresh, and plays commands in it.
 */
public final class Game {
    private Game() {}

    /** Plays the commands on the game directory and returns what the game printed. */
    static String play(Path gameDir, String... commands) throws Exception {
        // Every class path entry becomes a URL, so the new loader sees the same classes as the
        // test.
        String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[classPath.length];
        for (int i = 0; i < classPath.length; i++) urls[i] = Path.of(classPath[i]).toUri().toURL();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The platform loader is the parent, so game and mod classes load again here and each play
        // starts with fresh static state.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // Commands go in as stdin lines joined by "\n", with no trailing newline.
            System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            // The Object cast passes the array as main's one argument instead of spreading it as
            // varargs.
            loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) new String[] {gameDir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String shown = printed.toString(StandardCharsets.UTF_8);
        // Any "error:" the game printed fails the test, with the whole output as the message.
        assertFalse(shown.contains("error:"), shown);
        return shown;
    }

    /** One of an item from the stand-in's item registry. */
    public static class_1799 stack(String path) {
        return new class_1799(class_7923.field_41178.get(class_2960.method_60655("minecraft", path)), 1);
    }

    static void writeConfig(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/stash.json"), json);
    }

    static String file(Path gameDir, String path) throws Exception {
        return Files.readString(gameDir.resolve(path));
    }
}
