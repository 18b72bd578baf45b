/* Stand-in for Minecraft's DataComponentTypes: the components the mod asks about. */
package net.minecraft;

public final class class_9334 {
    public static final class_9331<Object> field_50075 = new class_9331<>("food");
    public static final class_9331<Object> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<Object> field_50077 = new class_9331<>("tool");

    private class_9334() {}
}
