// Stand-in for Minecraft's BlockPos (host; not part of TerraLib).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2338(int x, int y, int z) {

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** Every position of the box between a and b, both corners included. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // A new position for each step; Minecraft's iterable reuses one mutable position.
        List<class_2338> all = new ArrayList<>();
        for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++)
            for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
                for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                    all.add(new class_2338(x, y, z));
        return all;
    }
}
