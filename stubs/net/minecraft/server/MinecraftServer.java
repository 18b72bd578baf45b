/* Stand-in for Minecraft's integrated server: one overworld, its players, tasks and ticks. */
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    public final class_3218 overworld = new class_3218(new class_5321<>(class_2960.method_60655("minecraft", "overworld")));
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Client and server share one thread in the stand-in, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Fires only END_SERVER_TICK; Fabric also fires START_SERVER_TICK.
     */
    public void tick() {
        overworld.tickTime();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
