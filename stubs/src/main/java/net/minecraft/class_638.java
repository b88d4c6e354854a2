// Stand-in for Minecraft's ClientWorld (host; not part of TerraLib): keeps the particles spawned in it,
// since the renderer is not rebuilt.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {

    public record Particle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {}

    public final List<Particle> particles = new ArrayList<>();

    public class_638(class_5321<class_1937> key) {
        super(key);
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(effect, x, y, z, vx, vy, vz));
    }
}
