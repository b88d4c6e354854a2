// Stand-in for Minecraft's StatusEffect (host; not part of TerraLib).
package net.minecraft;

public class class_1291 {
}
