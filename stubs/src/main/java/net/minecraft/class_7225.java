// Stand-in for Minecraft's RegistryWrapper (host; not part of TerraLib).
package net.minecraft;

public interface class_7225 {
    interface class_7874 {}
}
