// Stand-in for Minecraft's CommandRegistryAccess (host; not part of TerraLib).
package net.minecraft;

public class class_7157 {
}
