/* Stand-in for Minecraft's TextFieldWidget: text within a max length that its predicate accepts, drawn in angle brackets. */
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> textPredicate = text -> true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        // Keeps longer text; the game cuts it to the new length.
        this.maxLength = maxLength;
    }

    public void method_1890(Predicate<String> textPredicate) {
        this.textPredicate = textPredicate;
    }

    public String method_1882() {
        return text;
    }

    /** As the game does: text the predicate refuses is ignored, and what passes is cut to the max length. */
    public void method_1852(String text) {
        if (textPredicate.test(text)) this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(null, class_2561.method_43470("<" + text + ">"), x, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
