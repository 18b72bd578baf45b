/* Stand-in for Minecraft's MutableText: its own content, then the texts appended to it. Colours aren't shown. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class class_5250 implements class_2561 {
    /** The translations the game loaded from assets/<namespace>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final Supplier<String> content;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(Supplier<String> content) {
        this.content = content;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(content.get());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /**
     * Returns the text unchanged; the game sets the formatting on the text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }
}
