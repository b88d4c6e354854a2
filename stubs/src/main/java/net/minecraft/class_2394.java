// Stand-in for Minecraft's ParticleEffect (host; not part of TerraLib).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
