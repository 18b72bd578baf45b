/* Stand-in for Minecraft's PlayerScreenHandler, the player's own handler while no container is open. */
package net.minecraft;

/**
 * Has no slots, unlike the game's player handler.
 */
public class class_1723 extends class_1703 {}
