/* Stand-in for Minecraft's PlayerInventory: 36 main slots (the hotbar is 0 to 8), then four armour slots and the offhand. */
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(41);
    }
}
