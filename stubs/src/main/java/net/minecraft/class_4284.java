// Stand-in for Minecraft's DataFixTypes (host; not part of TerraLib).
package net.minecraft;

public enum class_4284 {
}
