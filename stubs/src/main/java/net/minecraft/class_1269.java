// Stand-in for Minecraft's ActionResult (host; not part of TerraLib).
package net.minecraft;

public enum class_1269 {
    field_5814, // SUCCESS
    field_5811  // PASS
}
