/* Stand-in for Minecraft's RegistryByteBuf, the buffer play payloads cross the connection in. */
package net.minecraft;

public class class_9129 extends class_2540 {}
