/* Stand-in for Minecraft's RangedWeaponItem (bow, crossbow). */
package net.minecraft;

public class class_1811 extends class_1792 {
    public class_1811() {
        super(1);
    }
}
