/* Stand-in for Minecraft's HandledScreen: closing it closes the container on the server too. */
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    public class_465(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25419() {
        class_1657 player = field_22787.serverPlayer();
        player.field_7512 = player.playerScreenHandler;
        super.method_25419();
    }
}
