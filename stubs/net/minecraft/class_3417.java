/* Stand-in for Minecraft's SoundEvents: the two sounds the mod plays. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = new class_3414(class_2960.method_60655("minecraft", "entity.experience_orb.pickup"));
    public static final class_6880.class_6883<class_3414> field_14624 =
            new class_6880.class_6883<>(new class_3414(class_2960.method_60655("minecraft", "block.note_block.bass")));

    private class_3417() {}
}
