/* Stand-in for Minecraft's ServerPlayerEntity, with the accessors PlayerCompatibility looks up by name. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_3218 world;

    public class_3222(MinecraftServer server, class_3218 world, String name, class_2338 blockPos) {
        // Always the offline-mode UUID made from the name; an online server gives the account's
        // UUID.
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), blockPos);
        this.server = server;
        this.world = world;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3218 getEntityWorld() {
        return world;
    }
}
