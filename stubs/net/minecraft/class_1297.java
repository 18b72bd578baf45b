/* Stand-in for Minecraft's Entity: its UUID and block position; the sounds it plays are printed. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final UUID uuid;
    private final class_2338 blockPos;

    protected class_1297(UUID uuid, class_2338 blockPos) {
        this.uuid = uuid;
        this.blockPos = blockPos;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return blockPos;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Only prints; the game plays the sound.
        System.out.println("[sound] " + sound.id() + " " + volume + " " + pitch);
    }
}
