/*
 * Stand-in for Minecraft's client main class, the host's part only: starts a one-player game with the mod on the
 * class path loaded as Fabric loads it (fabric.mod.json, its mixin config, its entrypoints), then reads one command
 * a line from standard input and prints what the game would show. The game directory is run/ unless the first
 * argument names another.
 */
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * Drives the game from typed commands, taking the game directory as a bare first argument, unlike
 * Minecraft's Main, which parses options such as --gameDir and --username and then hands control
 * to a windowed client running its own loop.
 */
public final class Main {
    private static final String KEYBOARD_ON_KEY = "method_1466(JILnet/minecraft/class_11908;)V";
    private static final String ON_KEY_HANDLER = "(JILnet/minecraft/class_11908;Lorg/spongepowered/asm/mixin/injection/callback/CallbackInfo;)V";
    private static final Gson GSON = new Gson();

    private final MinecraftServer server = new MinecraftServer();
    private final class_3222 player = new class_3222(server, server.overworld, "Player", new class_2338(0, 64, 0));
    private final class_310 client = new class_310(server);
    private ModMenuApi modMenu;

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setGameDir(Path.of(args.length > 0 ? args[0] : "run"));
        Main game = new Main();
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                game.run(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private void start() throws Exception {
        server.method_3760().method_14571().add(player);
        client.field_1724 = new class_746();
        client.field_1687 = new class_638(server.overworld.method_27983());

        JsonObject mod = readJson("fabric.mod.json");
        String id = mod.get("id").getAsString();
        // Only the en_us table is loaded, whereas the game loads the chosen language on top of
        // en_us.
        class_5250.LANGUAGE.putAll(GSON.fromJson(readJson("assets/" + id + "/lang/en_us.json"), new TypeToken<Map<String, String>>() {}.getType()));
        for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(readJson(config.getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object main : entrypoints(entrypoints, "main")) ((ModInitializer) main).onInitialize();
        for (Object main : entrypoints(entrypoints, "client")) ((ClientModInitializer) main).onInitializeClient();
        modMenu = (ModMenuApi) entrypoints(entrypoints, "modmenu").get(0);
        System.out.println("Loaded " + mod.get("name").getAsString() + " " + mod.get("version").getAsString() + "; the player stands at 0 64 0 in minecraft:overworld");
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " is not on the class path");
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static List<Object> entrypoints(JsonObject entrypoints, String key) throws Exception {
        List<Object> created = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray(key)) created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        return created;
    }

    /** Has Keyboard.onKey first call every handler that a mixin on it injects at its head; a handler of the wrong form is refused, as Mixin refuses it. */
    private void applyMixins(JsonObject config) throws Exception {
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                // Mixins that target any class other than the keyboard handler are skipped here,
                // while Mixin applies every mixin in the config to its targets.
                if (!targets(mixin).contains(Type.getType(class_309.class))) continue;
                Object applied = null;
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Only @Inject handlers at HEAD of onKey are wired up; other injection points
                    // and other kinds of mixin annotation are ignored here, though Mixin applies
                    // them.
                    if (inject == null || !Arrays.asList(inject.method()).contains(KEYBOARD_ON_KEY)
                            || Arrays.stream(inject.at()).map(At::value).noneMatch("HEAD"::equals)) continue;
                    if (!Type.getMethodDescriptor(handler).equals(ON_KEY_HANDLER)) {
                        throw new IllegalStateException("Invalid descriptor on " + mixin.getName() + "->@Inject::" + handler.getName()
                                + Type.getMethodDescriptor(handler) + "! Expected " + ON_KEY_HANDLER);
                    }
                    // The handlers run on one separate instance per mixin class, whereas Mixin
                    // merges them into the target class, so there this refers to the keyboard
                    // handler itself.
                    if (applied == null) applied = instantiate(mixin);
                    handler.setAccessible(true);
                    client.keyboard.headInjections.add(MethodHandles.lookup().unreflect(handler).bindTo(applied));
                }
            }
        }
    }

    /** The classes named in the mixin's @Mixin, which is kept in the class file only. */
    @SuppressWarnings("unchecked")
    private static List<Object> targets(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            // Only the first attribute is read, taken as class types; a target named by a string
            // in the targets attribute is not seen here, though Mixin accepts it.
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return (List<Object>) annotation.values.get(1);
        }
        return List.of();
    }

    /** A mixin is usually abstract, so its handlers are called on a plain subclass of it. */
    private static Object instantiate(Class<?> mixin) throws Exception {
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        var init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        writer.visitEnd();
        return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray()).getDeclaredConstructor().newInstance();
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "give" -> class_1263.insert(player.method_31548(), stack(words, 1), 36);
            case "chest" -> server.overworld.blockEntities.put(pos(words), new class_2595());
            case "put" -> class_1263.insert(chest(words), stack(words, 4), 27);
            case "open" -> {
                player.field_7512 = new class_1707(player.method_31548(), chest(words));
                client.method_1507(new class_465<class_1707>(class_2561.method_43470("Chest")));
            }
            case "shift" -> ((class_1707) player.field_7512).method_7601(player, Integer.parseInt(words[1]));
            case "key" -> {
                int key = words[1].equalsIgnoreCase("ESC") ? GLFW.GLFW_KEY_ESCAPE : Character.toUpperCase(words[1].charAt(0));
                int modifiers = words.length > 2 && words[2].equals("shift") ? GLFW.GLFW_MOD_SHIFT : 0;
                client.keyboard.method_1466(0L, GLFW.GLFW_PRESS, new class_11908(key, 0, modifiers));
                client.keyboard.method_1466(0L, GLFW.GLFW_RELEASE, new class_11908(key, 0, modifiers));
            }
            case "bind" -> class_304.rebind(words[1], Character.toUpperCase(words[2].charAt(0)));
            case "tick" -> {
                for (int i = 0; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    // Server and client tick one after the other on this one thread, whereas the
                    // game runs its integrated server on a thread of its own.
                    server.tick();
                    client.tick();
                }
            }
            case "screen" -> {
                if (client.field_1755 == null) {
                    System.out.println("(no screen open)");
                    return;
                }
                System.out.println("== " + client.field_1755.getTitle().getString() + " ==");
                boolean mouse = words.length > 2;
                client.field_1755.method_25394(new class_332(), mouse ? Integer.parseInt(words[1]) : -1, mouse ? Integer.parseInt(words[2]) : -1, 0);
            }
            case "click" -> ((class_4185) widget(class_4185.class, words.length > 2 ? Integer.parseInt(words[2]) : 1, words[1])).onPress();
            case "type" -> ((class_342) widget(class_342.class, Integer.parseInt(words[1]), ""))
                    .method_1852(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            case "close" -> client.field_1755.method_25419();
            case "mods" -> client.method_1507(modMenu.getModConfigScreenFactory().create(new class_437(class_2561.method_43470("Mods")) {}));
            case "inv" -> {
                System.out.println("player:" + contents(player.method_31548()));
                server.overworld.blockEntities.forEach((pos, chest) -> System.out.println("chest " + pos + ":" + contents((class_1263) chest)));
            }
            default -> System.out.println("commands: give <item> [count] | chest <x> <y> <z> | put <x> <y> <z> <item> [count] | open <x> <y> <z>"
                    + " | shift <slot> | key <letter or ESC> [shift] | bind <key name> <letter> | tick [n] | screen [mouseX mouseY] | click <label> [n]"
                    + " | type <n> <text> | close | mods | inv | quit");
        }
    }

    private static class_1799 stack(String[] words, int at) {
        String id = words[at].contains(":") ? words[at] : "minecraft:" + words[at];
        var item = class_7923.field_41178.get(class_2960.method_12829(id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return new class_1799(item, words.length > at + 1 ? Integer.parseInt(words[at + 1]) : 1);
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private class_1263 chest(String[] words) {
        if (!(server.overworld.method_8321(pos(words)) instanceof class_1263 chest)) throw new IllegalArgumentException("no chest at " + pos(words));
        return chest;
    }

    /** The n-th widget of the open screen of that kind whose label starts with the given text. */
    private class_339 widget(Class<? extends class_339> kind, int n, String label) {
        return client.field_1755.children().stream()
                .filter(child -> kind.isInstance(child) && child.getMessage().getString().startsWith(label))
                .skip(n - 1).findFirst().orElseThrow(() -> new IllegalArgumentException("no such " + kind.getSimpleName()));
    }

    private static String contents(class_1263 inventory) {
        StringBuilder out = new StringBuilder();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) out.append(" ").append(slot).append("=").append(inventory.method_5438(slot));
        }
        return out.toString();
    }
}
