/* Stand-in for Minecraft's SimpleParticleType. */
package net.minecraft;

public record class_2400(class_2960 id) {}
