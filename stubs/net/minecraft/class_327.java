/* Stand-in for Minecraft's TextRenderer: the stand-in DrawContext prints text instead of drawing glyphs. */
package net.minecraft;

public class class_327 {}
