/* Stand-in for Minecraft's PlayerEntity: name, inventory, open screen handler; action-bar and chat lines are printed. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1297 {
    public final class_1723 playerScreenHandler = new class_1723();
    public class_1703 field_7512 = playerScreenHandler;
    private final class_2561 name;
    private final class_1661 inventory = new class_1661();

    protected class_1657(String name, UUID uuid, class_2338 blockPos) {
        super(uuid, blockPos);
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Prints the message, where the game shows it to the player in the action bar or chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
