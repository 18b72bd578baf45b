/* Stand-in for Minecraft's GenericContainerScreenHandler: the chest's slots, then the player's 27 main slots and the hotbar. */
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_1661 playerInventory, class_1263 inventory) {
        this.inventory = inventory;
        for (int slot = 0; slot < inventory.method_5439(); slot++) field_7761.add(new class_1735(inventory, slot));
        for (int slot = 9; slot < 36; slot++) field_7761.add(new class_1735(playerInventory, slot));
        for (int slot = 0; slot < 9; slot++) field_7761.add(new class_1735(playerInventory, slot));
    }

    /** Shift-click: moves a chest slot's stack to the player, or a player slot's stack into the chest. */
    public void method_7601(class_1657 player, int index) {
        // This returns nothing; the game's quickMove returns an ItemStack.
        class_1799 stack = field_7761.get(index).method_7677();
        if (index < inventory.method_5439()) {
            class_1263.insert(player.method_31548(), stack, 36);
        } else {
            class_1263.insert(inventory, stack, inventory.method_5439());
        }
    }
}
