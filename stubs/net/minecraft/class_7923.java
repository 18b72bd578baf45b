/* Stand-in for Minecraft's Registries: the item registry with the items the mod names and some ordinary ones. */
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    static {
        // Registers only the listed items, where the game's item registry holds every item.
        for (String block : new String[] {"stone", "cobblestone", "dirt", "oak_planks", "oak_log", "glass", "torch"}) {
            field_41178.register(block, new class_1747());
        }
        for (String material : new String[] {"coal", "diamond", "iron_ingot", "raw_iron", "stick"}) {
            field_41178.register(material, new class_1792(64));
        }
        field_41178.register("bread", new class_1792(64, class_9334.field_50075));
        field_41178.register("apple", new class_1792(64, class_9334.field_50075));
        field_41178.register("iron_pickaxe", new class_1792(1, class_9334.field_50077));
        field_41178.register("shears", new class_1792(1, class_9334.field_50077));
        field_41178.register("iron_sword", new class_1792(1, class_9334.field_50077));
        field_41178.register("bow", new class_1811());
        field_41178.register("crossbow", new class_1811());
        field_41178.register("trident", new class_1835());
        for (String single : new String[] {"mace", "iron_helmet", "elytra", "shield", "totem_of_undying"}) {
            field_41178.register(single, new class_1792(1));
        }
        field_41178.register("potion", new class_1812());
    }

    private class_7923() {}
}
