/* Stand-in for Minecraft's MinecraftClient: player, world, open screen, particles, and the integrated server it plays on. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public final MinecraftServer server;
    public final class_327 textRenderer = new class_327();
    public final class_309 keyboard = new class_309();
    public final class_702 field_1713 = new class_702();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Shows the screen (or none), initialised for a window of 640 by 360. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 640, 360);
    }

    /** This client's player on the integrated server, its only player. */
    public class_3222 serverPlayer() {
        return server.method_3760().method_14571().get(0);
    }

    public void execute(Runnable task) {
        // Runs at once on any thread; the game queues calls from other threads.
        task.run();
    }

    public void tick() {
        field_1687.tickTime();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) field_1755.method_25393();
    }
}
