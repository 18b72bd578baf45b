/* Stand-in for Minecraft's DrawContext: prints each text it draws, with its position, and the tooltip; shapes draw nothing.
   As in the game, text whose colour has zero alpha is not drawn. */
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {}

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Prints centerX unshifted; the game centres on it.
        method_27535(textRenderer, text, centerX, y, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if (color >>> 24 == 0) return x;
        System.out.printf("%4d %4d  %s%n", x, y, text.getString());
        return x;
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        System.out.println("[tooltip] " + text.getString());
    }
}
