// Stand-in for Minecraft's NbtElement (host; not part of TerraLib).
package net.minecraft;

public interface class_2520 {
}
