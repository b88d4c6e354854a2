// Stand-in for Minecraft's RegistryEntry (host; not part of TerraLib).
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
