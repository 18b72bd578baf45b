/* Stand-in for Minecraft's ScreenTexts. */
package net.minecraft;

public final class class_5244 {
    /**
     * Literal English text; the game's are translatable keys.
     */
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24339 = class_2561.method_43470("Back");

    private class_5244() {}
}
