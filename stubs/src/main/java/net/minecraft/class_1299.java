// Stand-in for Minecraft's EntityType (host; not part of TerraLib).
package net.minecraft;

public class class_1299<T extends class_1297> {
}
