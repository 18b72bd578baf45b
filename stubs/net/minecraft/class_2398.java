/* Stand-in for Minecraft's ParticleTypes. */
package net.minecraft;

/**
 * Only happy_villager here; the game holds every particle type.
 */
public final class class_2398 {
    public static final class_2400 field_11211 = new class_2400(class_2960.method_60655("minecraft", "happy_villager"));

    private class_2398() {}
}
