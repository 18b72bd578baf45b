/* Stand-in for Minecraft's Inventory: numbered slots of item stacks. */
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    /** Puts a stack into slots 0 to end as the game does: stacks of the same item first, then empty slots; what doesn't fit stays in the stack. */
    static void insert(class_1263 inventory, class_1799 stack, int end) {
        for (boolean topUp : new boolean[] {true, false}) {
            for (int slot = 0; slot < end && !stack.method_7960(); slot++) {
                class_1799 held = inventory.method_5438(slot);
                if (topUp == held.method_7960() || topUp && !class_1799.method_31577(held, stack)) continue;
                int move = Math.min(stack.method_7947(), stack.method_7914() - held.method_7947());
                if (topUp) {
                    held.method_7933(move);
                } else {
                    inventory.method_5447(slot, stack.method_46651(move));
                }
                stack.method_7934(move);
            }
        }
        inventory.method_5431();
    }
}
