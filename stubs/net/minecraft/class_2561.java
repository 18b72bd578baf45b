/* Stand-in for Minecraft's Text. */
package net.minecraft;

import java.util.Arrays;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(() -> text);
    }

    static class_5250 method_43471(String key) {
        return method_43469(key);
    }

    /** Resolved through the loaded language when shown; an unknown key shows as the key itself. */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(() -> String.format(class_5250.LANGUAGE.getOrDefault(key, key),
                Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray()));
    }
}
