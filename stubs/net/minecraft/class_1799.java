/* Stand-in for Minecraft's ItemStack: an item, a count and component changes. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> changes = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Null for the empty stack, where the game gives air for every empty stack.
     */
    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only the item's default; the game reads the stack's max stack size component, changes
     * included.
     */
    public int method_7914() {
        return item.maxCount;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.changes.putAll(changes);
        return copy;
    }

    public <T> void set(class_9331<T> type, T value) {
        changes.put(type, value);
    }

    public class_9326 method_57380() {
        return new class_9326(Map.copyOf(changes));
    }

    public boolean method_57826(class_9331<?> type) {
        return item.components.contains(type) || changes.containsKey(type);
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.item == second.item && first.changes.equals(second.changes);
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(item);
    }
}
