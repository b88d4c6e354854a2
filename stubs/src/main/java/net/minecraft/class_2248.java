// Stand-in for Minecraft's Block (host; not part of TerraLib).
package net.minecraft;

public class class_2248 {

    final boolean opaqueFullCube;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean opaqueFullCube) {
        this.opaqueFullCube = opaqueFullCube;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
