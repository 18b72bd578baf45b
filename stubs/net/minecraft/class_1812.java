/* Stand-in for Minecraft's PotionItem, which carries potion contents. */
package net.minecraft;

public class class_1812 extends class_1792 {
    public class_1812() {
        super(1, class_9334.field_49651);
    }
}
