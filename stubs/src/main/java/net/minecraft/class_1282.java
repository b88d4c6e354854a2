// Stand-in for Minecraft's DamageSource (host; not part of TerraLib).
package net.minecraft;

public record class_1282(String name) {
}
