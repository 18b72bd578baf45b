/* Stand-in for Minecraft's ParticleManager: each particle added is printed. */
package net.minecraft;

public class class_702 {
    public void method_3056(class_2400 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // Only prints; the game spawns the particle.
        System.out.printf("[particle] %s %.2f %.2f %.2f%n", effect.id(), x, y, z);
    }
}
