// Stand-in for Minecraft's RegistryKey (host; not part of TerraLib).
package net.minecraft;

/**
 * The registry is not kept, so equal ids compare equal; Minecraft's keys hold both.
 */
public record class_5321<T>(class_2960 value) {
}
