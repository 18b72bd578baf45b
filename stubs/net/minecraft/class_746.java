/* Stand-in for Minecraft's ClientPlayerEntity: the client only needs to know that a player is in the game. */
package net.minecraft;

public class class_746 {}
