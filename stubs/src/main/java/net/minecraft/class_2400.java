// Stand-in for Minecraft's SimpleParticleType (host; not part of TerraLib).
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {

    protected class_2400(boolean alwaysShow) {
    }

    public class_2400 method_29140() {
        return this;
    }

    @Override
    public class_2396<?> method_10295() {
        return this;
    }
}
