/* Stand-in for Minecraft's Items: the items the mod names, taken from the item registry. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8288 = item("totem_of_undying");
    public static final class_1792 field_8833 = item("elytra");
    public static final class_1792 field_8255 = item("shield");
    public static final class_1792 field_49814 = item("mace");

    private class_1802() {}

    private static class_1792 item(String path) {
        return class_7923.field_41178.get(class_2960.method_60655("minecraft", path));
    }
}
